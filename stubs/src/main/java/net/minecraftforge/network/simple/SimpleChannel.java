// Stand-in for Forge's SimpleChannel (not the real Forge): registered messages, encoded to bytes, decoded and handled on
// the other side of the integrated game.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        if (byIndex.putIfAbsent(index, message) != null) throw new IllegalStateException(name + ": index " + index + " is taken");
        byType.put(type, message);
    }

    /** From the client to the server: the sender is the local player's server copy. */
    public void sendToServer(Object message) {
        Minecraft mc = Minecraft.getInstance();
        deliver(message, mc.getSingleplayerServer().getPlayerList().getPlayer(mc.player.getUUID()));
    }

    /** From the server to the client, which tracks every player in its level. */
    public void send(PacketDistributor.PacketTarget target, Object message) {
        // Any target whose entity the client level holds reaches the single local client, where
        // Forge sends only to the players that the target names.
        if (Minecraft.getInstance().level.getPlayerByUUID(target.entity().getUUID()) != null) deliver(message, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Message<M> out = (Message<M>) byType.get(message.getClass());
        if (out == null) throw new IllegalArgumentException(name + ": unregistered message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(out.index);
        out.encoder.accept(message, buf);
        Message<Object> in = (Message<Object>) byIndex.get((int) buf.readByte());
        Object received = in.decoder.apply(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException(name + ": " + buf.readableBytes() + " bytes left unread");
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the sending thread, not later on a network thread as in
        // Forge.
        in.handler.accept(received, () -> context);
    }
}
