// Stand-in for Brigadier's ArgumentType (not the real Brigadier): parses one argument of a typed line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String text) throws CommandSyntaxException;

    /** Whether the argument takes the rest of the line. */
    default boolean greedy() { return false; }
}
