// Stand-in for Brigadier's IntegerArgumentType (not the real Brigadier): an integer with a minimum.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record IntegerArgumentType(int minimum) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer(int min) { return new IntegerArgumentType(min); }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    @Override
    public Integer parse(String text) throws CommandSyntaxException {
        // Integer.valueOf accepts a leading plus sign, which Brigadier's reader rejects.
        return ArgumentType.number("Integer", text, Integer::valueOf, minimum);
    }
}
