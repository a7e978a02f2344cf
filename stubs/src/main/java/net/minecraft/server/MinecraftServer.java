// Stand-in for Minecraft's integrated server (not the real game): the server level, its players, its commands and its tick.
package net.minecraft.server;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.loading.FMLPaths;

public class MinecraftServer {
    private final Level overworld;
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Map<BlockPos, BlockState> blocks) {
        overworld = new Level(blocks, false);
        Commands.registerVanilla(dispatcher);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public Level overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public PlayerList m_6846_() { return getPlayerList(); }

    /** The server's own command source, as the console or a command block, with every permission. */
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, 4); }

    /**
     * Minecraft loads player data as NBT from the world's playerdata folder; here it is a
     * Java-serialized CompoundTag under the game directory.
     */
    public ServerPlayer addPlayer(UUID id, String name) {
        ServerPlayer player = new ServerPlayer(this, id, name);
        player.gatherCapabilities();
        Path saved = playerData(id);
        if (Files.exists(saved)) {
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(saved))) {
                player.load((CompoundTag) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Unreadable player data " + saved, e);
            }
        }
        playerList.getPlayers().add(player);
        overworld.players().add(player);
        return player;
    }

    /** The player's server copy and, in this integrated game, its client copy. */
    public List<Player> playerCopies(UUID id) {
        List<Player> copies = new ArrayList<>(List.of(playerList.getPlayer(id)));
        Player client = Minecraft.getInstance().level.getPlayerByUUID(id);
        if (client != null) copies.add(client);
        return copies;
    }

    public int runCommand(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        }
    }

    private static Path playerData(UUID id) { return FMLPaths.GAMEDIR.get().resolve("saves/playerdata/" + id + ".dat"); }

    /** Saves every player's data, as the game does when it stops. */
    public void stop() throws IOException {
        // Only player data is written here; the real server also saves its levels.
        for (ServerPlayer player : playerList.getPlayers()) {
            Files.createDirectories(playerData(player.getUUID()).getParent());
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(playerData(player.getUUID())))) {
                out.writeObject(player.save());
            }
        }
    }

    /**
     * Only the END phase is posted here, and only for server players; Forge fires START and END on
     * every player tick on both sides.
     */
    public void tick() {
        for (ServerPlayer player : List.copyOf(playerList.getPlayers()))
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }
}
