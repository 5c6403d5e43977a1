/*
 * Keeps a static registry of weak references to BaseActivity instances, so code can ask whether an
 * activity of some class is still alive and not finishing.
 */
package org.privirix.core.base.utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.privirix.core.base.BaseActivity;

/**
 * The live BaseActivity instances, oldest first.
 */
public class ActivityStackManager {
    private static final List<WeakReference<BaseActivity>> STACK = new ArrayList<>();

    public static void add(WeakReference<BaseActivity> ref) {
        STACK.add(ref);
    }

    public static void remove(WeakReference<BaseActivity> ref) {
        // remove matches with equals, which WeakReference does not override, so the caller must
        // pass the same reference object it added.
        STACK.remove(ref);
    }

    public static boolean hasInstanceOf(Class<?> cls) {
        Iterator<WeakReference<BaseActivity>> iterator = STACK.iterator();
        while (iterator.hasNext()) {
            BaseActivity activity = iterator.next().get();
            if (activity == null) {
                iterator.remove();
            } else if (cls.isInstance(activity) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
