/*
 * Groups a list of names under one letter and gives the pair value equality.
 */
package com.health.femyo.networking.responses;

import java.util.List;
import java.util.Objects;

public class NameItem {
    String letter;
    List<String> names;

    public NameItem(String letter, List<String> names) {
        this.letter = letter;
        this.names = names;
    }

    public String getLetter() {
        return letter;
    }

    public List<String> getNames() {
        return names;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a NameItem.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NameItem nameItem = (NameItem) o;
        // Two items are equal when their letters match and their name lists match element by
        // element in order; hashCode combines the same two values so that equal items hash alike.
        return Objects.equals(getLetter(), nameItem.getLetter()) &&
                Objects.equals(getNames(), nameItem.getNames());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getLetter(), getNames());
    }
}
