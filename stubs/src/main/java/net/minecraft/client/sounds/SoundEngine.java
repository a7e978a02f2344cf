// Stand-in for Minecraft's sound engine (not the real game): opens the OpenAL device and context the game plays through.
package net.minecraft.client.sounds;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import org.lwjgl.openal.AL;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;
import org.lwjgl.openal.ALCCapabilities;

import net.minecraft.client.Minecraft;

public class SoundEngine {
    public void open() {
        long device = ALC10.alcOpenDevice((ByteBuffer) null);
        if (device == 0) throw new IllegalStateException("Failed to open the OpenAL device");
        ALCCapabilities alc = ALC.createCapabilities(device);
        long context = ALC10.alcCreateContext(device, (IntBuffer) null);
        if (context == 0 || !ALC10.alcMakeContextCurrent(context)) throw new IllegalStateException("Failed to make an OpenAL context");
        AL.setCurrentProcess(AL.createCapabilities(alc));
        Minecraft.show("[sound] ", "OpenAL device " + ALC10.alcGetString(device, ALC10.ALC_DEVICE_SPECIFIER));
    }
}
