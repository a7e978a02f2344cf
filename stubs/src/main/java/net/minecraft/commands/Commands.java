// Stand-in for Minecraft's Commands (not the real game): node builders, and the vanilla commands of the stand-in game
// (/setblock, /tp, /give).
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Commands {
    public static ArgumentBuilder<CommandSourceStack> m_82127_(String literal) { return new ArgumentBuilder<>(literal, null); }

    public static <T> ArgumentBuilder<CommandSourceStack> m_82129_(String name, ArgumentType<T> type) { return new ArgumentBuilder<>(name, type); }

    private static ArgumentBuilder<CommandSourceStack> xyz(com.mojang.brigadier.Command<CommandSourceStack> command) {
        return m_82129_("x", DoubleArgumentType.doubleArg()).then(m_82129_("y", DoubleArgumentType.doubleArg())
                .then(m_82129_("z", DoubleArgumentType.doubleArg()).executes(command)));
    }

    private static Vec3 xyz(CommandContext<CommandSourceStack> c) {
        return new Vec3(DoubleArgumentType.getDouble(c, "x"), DoubleArgumentType.getDouble(c, "y"), DoubleArgumentType.getDouble(c, "z"));
    }

    public static void registerVanilla(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The coordinates are plain doubles rounded down by BlockPos.containing, and the block is
        // a bare registry name. Vanilla /setblock instead takes block positions with relative
        // coordinates, plus block states.
        dispatcher.register(m_82127_("setblock").then(m_82129_("x", DoubleArgumentType.doubleArg()).then(m_82129_("y", DoubleArgumentType.doubleArg())
                .then(m_82129_("z", DoubleArgumentType.doubleArg()).then(m_82129_("block", StringArgumentType.greedyString()).executes(c -> {
                    Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(StringArgumentType.getString(c, "block")));
                    if (block == null) { c.getSource().sendFailure(Component.literal("Unknown block")); return 0; }
                    Vec3 at = xyz(c);
                    c.getSource().getServer().overworld().setBlock(BlockPos.containing(at.x, at.y, at.z), block.defaultBlockState());
                    c.getSource().sendSuccess(() -> Component.literal("Changed the block at " + at), true);
                    return 1;
                }))))));
        dispatcher.register(m_82127_("tp").then(xyz(c -> {
            Entity self = c.getSource().getEntity();
            Vec3 to = xyz(c);
            for (Player p : c.getSource().getServer().playerCopies(self.getUUID())) {
                p.setPos(to);
                p.setDeltaMovement(Vec3.ZERO);
            }
            c.getSource().sendSuccess(() -> Component.literal("Teleported to " + to), true);
            return 1;
        })));
        dispatcher.register(m_82127_("give").then(m_82129_("item", StringArgumentType.greedyString()).executes(c -> {
            String item = new ResourceLocation(StringArgumentType.getString(c, "item")).toString();
            for (Player p : c.getSource().getServer().playerCopies(c.getSource().getEntity().getUUID()))
                p.m_150109_().f_35974_.set(p.m_150109_().f_35977_, new ItemStack(item));
            c.getSource().sendSuccess(() -> Component.literal("Gave " + item), true);
            return 1;
        })));
    }
}
