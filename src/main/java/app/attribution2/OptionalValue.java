/*
 * Immutable holder of a value that may be absent, with one shared EMPTY instance. Equality, hash
 * and text all follow the held value, so any two empty holders compare equal.
 */
package app.attribution2;

import java.util.Objects;

public final class OptionalValue<T> {

    public static final OptionalValue<?> EMPTY = new OptionalValue<>();

    public final T value;

    public OptionalValue() {
        value = null;
    }

    public static<T> OptionalValue<T> empty() {
        // The unchecked cast is harmless because EMPTY holds null, which fits any T.
        @SuppressWarnings("unchecked")
        final OptionalValue<T> t = (OptionalValue<T>) EMPTY;
        return t;
    }

    public OptionalValue(T value) {
        // Rejects null with NullPointerException, so an absent value comes only from the
        // no-argument constructor or empty().
        this.value = Objects.requireNonNull(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof OptionalValue)) {
            return false;
        }

        OptionalValue<?> other = (OptionalValue<?>) obj;
        return Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value != null
                ? String.format("Optional[%s]", value)
                : "Optional.empty";
    }
}
