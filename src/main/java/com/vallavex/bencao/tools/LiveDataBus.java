/*
 * Keeps one LiveData channel per string key in a process-wide map so code can publish and
 * subscribe by name. with() creates a channel on first request, and postValue hands each value to
 * the main thread as its own setValue task. observe and observeForever keep a new observer from
 * receiving the value already held. observe does this by copying LiveData's private version
 * counter through reflection, and observeForever by dropping deliveries made during registration.
 * The Sticky variants register normally.
 */
package com.vallavex.bencao.tools;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * LiveData的事件总线封装
 */
public class LiveDataBus {

    /**
     * Channels by key. Nothing here removes an entry, so each key keeps its channel and last value
     * for the life of the process.
     */
    private final Map<String, BusMutableLiveData<Object>> bus;

    private LiveDataBus() {
        bus = new HashMap<>();
    }

    private static class SingletonHolder {
        private static final LiveDataBus DEFAULT_BUS = new LiveDataBus();
    }

    public static LiveDataBus get() {
        return SingletonHolder.DEFAULT_BUS;
    }

    /**
     * Synchronized so two threads asking for a new key share one channel. The type only drives an
     * unchecked cast: the same key fetched with String.class and then Integer.class yields the
     * same object, so all users of a key must agree on its value type.
     */
    public synchronized <T> BusMutableLiveData<T> with(String key, Class<T> type) {
        if (!bus.containsKey(key)) {
            bus.put(key, new BusMutableLiveData<>());
        }
        return (BusMutableLiveData<T>) bus.get(key);
    }

    public BusMutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }


    public static class BusMutableLiveData<T> extends MutableLiveData<T> {

        private Map<Observer, Observer> observerMap = new HashMap<>();
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * One task per call, so postValue(a) followed by postValue(b) delivers both a and b, in
         * order. Plain MutableLiveData would keep only the latest pending value.
         */
        @Override
        public void postValue(T value) {
            mainHandler.post(new PostValueTask(value));
        }

        /**
         * hook needs the observer's internal entry, which exists only after super.observe. If
         * reflection fails, the error is printed and the observer stays registered, still able to
         * receive the held value.
         */
        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
            super.observe(owner, observer);

            try {
                hook((Observer<T>) observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void observeSticky(LifecycleOwner owner, Observer<T> observer) {
            super.observe(owner, observer);
        }

        /**
         * The same observer always maps to one wrapper, so removeObserver can find the wrapper
         * that was actually registered.
         */
        @Override
        public void observeForever(@NonNull final Observer<? super T> observer) {
            if (!observerMap.containsKey(observer))
                observerMap.put(observer, new ObserverWrapper<>((Observer<T>) observer));
            super.observeForever((Observer<? super T>) observerMap.get(observer));
        }

        public void observeStickyForever(Observer<T> observer) {
            super.observeForever(observer);
        }

        @Override
        public void removeObserver(@NonNull final Observer<? super T> observer) {
            super.removeObserver(observerMap.containsKey(observer) ? observerMap.remove(observer) : observer);
        }


        /**
         * 通过反射将观察者的mLastVersion设为LiveData当前的mVersion，使新注册的观察者不会收到之前的值
         */
        private void hook(@NonNull Observer<T> observer) throws Exception {
            //获取liveData中的mObservers
            Field mObservers = LiveData.class.getDeclaredField("mObservers");
            mObservers.setAccessible(true);
            Object observersMap = mObservers.get(this);
            //获取mObservers里存的值observerWrapper
            Class<?> observersMapClass = observersMap.getClass();
            // The map's get returns an entry, not the value. With no entry for this observer,
            // observerWrapper stays null and hook throws.
            Method get = observersMapClass.getDeclaredMethod("get", Object.class);
            get.setAccessible(true);
            Object entry = get.invoke(observersMap, observer);
            Object observerWrapper = null;
            if (entry instanceof Map.Entry) {
                observerWrapper = ((Map.Entry) entry).getValue();
            }
            if (observerWrapper == null) {
                throw new NullPointerException("Wrapper can not be bull!");
            }
            //获取livedata的父类ObserverWrapper中的mLastVersion，并获取mVersion赋值给mLastVersion
            Class<?> observerWrapperClass = observerWrapper.getClass().getSuperclass();
            Field mLastVersion = observerWrapperClass.getDeclaredField("mLastVersion");
            mLastVersion.setAccessible(true);
            Field mVersion = LiveData.class.getDeclaredField("mVersion");
            mVersion.setAccessible(true);
            Object mVersionValues = mVersion.get(this);
            // With both versions equal, LiveData treats its current value as already delivered, so
            // only later setValue calls reach this observer.
            mLastVersion.set(observerWrapper, mVersionValues);
        }

        private class PostValueTask implements Runnable {
            private Object newValue;

            public PostValueTask(@NonNull Object newValue) {
                this.newValue = newValue;
            }

            @Override
            public void run() {
                setValue((T) newValue);
            }
        }
    }


    /**
     * A null inner observer receives nothing. Otherwise every call not coming from
     * LiveData.observeForever is forwarded.
     */
    private static class ObserverWrapper<T> implements Observer<T> {

        private Observer<T> observer;

        public ObserverWrapper(Observer<T> observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged(@Nullable T t) {
            if (observer != null) {
                if (isCallOnObserve()) {
                    return;
                }
                observer.onChanged(t);
            }
        }

        /**
         * @return {@literal true} when called from {@link LiveData#observeForever(Observer)}
         */
        private boolean isCallOnObserve() {
            // True when any frame on the current stack is LiveData.observeForever, which is where
            // the registration-time delivery happens.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            if (stackTrace != null && stackTrace.length > 0) {
                for (StackTraceElement element : stackTrace) {
                    if ("androidx.lifecycle.LiveData".equals(element.getClassName()) &&
                            "observeForever".equals(element.getMethodName())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
