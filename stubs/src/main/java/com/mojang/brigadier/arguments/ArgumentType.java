// Stand-in for Brigadier's ArgumentType (not the real Brigadier): parses one argument of a typed line.
package com.mojang.brigadier.arguments;

import java.util.function.Function;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String text) throws CommandSyntaxException;

    /** Whether the argument takes the rest of the line. */
    default boolean greedy() { return false; }

    /** Parses a number of the named kind ("Integer", "Float", "Double"), no less than the minimum when there is one. */
    static <N extends Comparable<N>> N number(String kind, String text, Function<String, N> parser, N minimum) throws CommandSyntaxException {
        N value;
        try {
            value = parser.apply(text);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid " + kind.toLowerCase() + " '" + text + "'");
        }
        if (minimum != null && value.compareTo(minimum) < 0)
            throw new CommandSyntaxException(kind + " must not be less than " + minimum + ", found " + value);
        return value;
    }
}
