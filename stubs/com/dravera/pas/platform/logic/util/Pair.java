// Stand-in for com.dravera.pas.platform.logic.util.Pair (outside component): two values of one type.
package com.dravera.pas.platform.logic.util;

import java.util.Objects;

public class Pair<T> {
    private final T first;
    private final T second;

    public Pair(T first, T second) {
        this.first = first;
        this.second = second;
    }

    public T getFirst() {
        return first;
    }

    public T getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Pair && Objects.equals(first, ((Pair<?>) obj).first) && Objects.equals(second, ((Pair<?>) obj).second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }
}
