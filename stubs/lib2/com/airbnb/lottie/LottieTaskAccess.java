// Stand-in for LottieTask's own reads of its listener sets, which Lottie keeps private (read here by reflection).
package com.airbnb.lottie;

import java.lang.reflect.Field;
import java.util.Set;

public final class LottieTaskAccess {
    @SuppressWarnings("unchecked")
    public static <T> Set<LottieListener<T>> successListeners(LottieTask<T> task) {
        return (Set<LottieListener<T>>) read(task, "successListeners");
    }

    @SuppressWarnings("unchecked")
    public static Set<LottieListener<Throwable>> failureListeners(LottieTask<?> task) {
        return (Set<LottieListener<Throwable>>) read(task, "failureListeners");
    }

    private static Object read(LottieTask<?> task, String name) {
        try {
            Field field = LottieTask.class.getDeclaredField(name);
            field.setAccessible(true);
            // Gives the task's live set, so changes here change whom Lottie notifies.
            return field.get(task);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
