// Stand-in for Brigadier's FloatArgumentType (not the real Brigadier): a float with a minimum.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record FloatArgumentType(float minimum) implements ArgumentType<Float> {
    public static FloatArgumentType floatArg(float min) { return new FloatArgumentType(min); }

    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }

    @Override
    public Float parse(String text) throws CommandSyntaxException {
        return ArgumentType.number("Float", text, Float::valueOf, minimum);
    }
}
