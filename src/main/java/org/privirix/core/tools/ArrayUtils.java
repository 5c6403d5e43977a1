/*
 * Null-tolerant list helpers driven by a ContentConverter or Matcher callback: mapping one list to
 * another, joining into a string, finding the first match and testing for emptiness. Every helper
 * that takes a list treats a null list as having no items.
 */
package org.privirix.core.tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.privirix.core.tools.interfaces.ContentConverter;

public class ArrayUtils {

    /**
     * Always returns a new ArrayList, empty for a null src; the converter's results are added as
     * they come, nulls included.
     */
    public static <S, R> List<R> listToList(List<S> src, ContentConverter<R, S> converter) {
        List<R> result = new ArrayList<>();
        if (src == null) {
            return result;
        }
        for (S item : src) {
            result.add(converter.convert(item));
        }
        return result;
    }

    /**
     * Joins the converted items with separator; an empty or null list gives "".
     */
    public static <T> String toString(List<T> list, String separator, ContentConverter<String, T> converter) {
        StringBuilder builder = new StringBuilder();
        if (list == null) {
            return "";
        }
        for (T item : list) {
            // The separator goes before every item but the first: [a, b, c] with "," gives
            // "a,b,c".
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(converter.convert(item));
        }
        return builder.toString();
    }

    /**
     * The first item that matches condition, or null.
     */
    public static <T, C> T findByCondition(List<T> list, C condition, Matcher<T, C> matcher) {
        if (list == null) {
            return null;
        }
        for (T item : list) {
            if (matcher.match(item, condition)) {
                return item;
            }
        }
        return null;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public interface Matcher<T, C> {
        boolean match(T item, C condition);
    }
}
