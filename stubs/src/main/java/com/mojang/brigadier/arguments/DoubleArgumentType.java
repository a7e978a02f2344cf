// Stand-in for Brigadier's DoubleArgumentType (not the real Brigadier): any double.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record DoubleArgumentType() implements ArgumentType<Double> {
    public static DoubleArgumentType doubleArg() { return new DoubleArgumentType(); }

    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, Double.class); }

    @Override
    public Double parse(String text) throws CommandSyntaxException {
        // Unlike Brigadier, Double.valueOf here also accepts NaN, Infinity and exponents, with no
        // bounds.
        return ArgumentType.number("Double", text, Double::valueOf, null);
    }
}
