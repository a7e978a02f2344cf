/*
 * Loads custom sound files from disk into OpenAL buffers and plays them, caching one buffer ID per
 * path string. preload fills the cache on a background thread. On a cache miss, playAt and play
 * load the file on the calling thread. They then start a new thread for each call, which creates a
 * source, plays it, polls until it stops and deletes the source. Loading picks a decoder by file
 * extension and always uploads 16-bit PCM, mono or stereo. clear deletes every cached buffer, so
 * later plays reload from disk.
 */
package net.mcreator.climber.client;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import net.mcreator.climber.ClimberMod;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.openal.AL10;
import org.lwjgl.stb.STBVorbis;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

/**
 * Предзагрузка, воспроизведение и управление пользовательскими звуками OGG/WAV/MP3.
 *
 * MP3 → конвертируется в PCM через javax.sound, если JVM умеет читать MP3.
 *       Поддерживаемые форматы: .ogg, .wav, .mp3
 */
@OnlyIn(Dist.CLIENT)
public class ClimberSoundPreloader {

    /**
     * The key is the path string exactly as given, so two spellings of the same file get separate
     * buffers. Values are OpenAL buffer names; -1 is never stored, because every put is guarded.
     */
    private static final Map<String, Integer> BUFFER_CACHE = new ConcurrentHashMap<>();

    // ═══════════════════════════════════════════════════════════════════
    //  ЗАГРУЗКА
    // ═══════════════════════════════════════════════════════════════════

    /** Фоновая предзагрузка звука в буфер OpenAL — загрузка идёт в отдельном треде. */
    public static void preload(String filePath) {
        if (filePath == null || filePath.isEmpty()) return;
        // This check and the later putIfAbsent are separate steps, so two callers can both load
        // the same file. The putIfAbsent below settles that race.
        if (BUFFER_CACHE.containsKey(filePath)) return;
        if (!isFilePath(filePath)) return;

        // Decoding runs off the caller's thread, so the caller returns at once and the buffer
        // appears in the cache later.
        new Thread(() -> {
            int bufferId = loadToOpenAL(filePath);
            // -1 means a failure that loadToOpenAL has already logged. Only a real buffer is
            // offered to the cache, and if another thread stored one first, this one is deleted so
            // only one buffer per path survives.
            if (bufferId != -1) {
                // Загружен параллельно другим вызовом — лишний буфер удаляем
                if (BUFFER_CACHE.putIfAbsent(filePath, bufferId) != null) AL10.alDeleteBuffers(bufferId);
                ClimberMod.LOGGER.info("[Climber] Preloaded sound: {}", filePath);
            }
        }, "ClimberSound-Preload").start();
    }

    /**
     * Воспроизводит звук по пути в заданной 3D-позиции.
     * Если буфер не готов — загружает синхронно.
     */
    public static void playAt(String filePath, float volume, float pitch, Vec3 pos) {
        if (filePath == null || filePath.isEmpty()) return;
        if (!isFilePath(filePath)) return;

        // On a cache miss the file is decoded on the calling thread, which blocks that thread for
        // the whole decode.
        if (!BUFFER_CACHE.containsKey(filePath)) {
            int bufferId = loadToOpenAL(filePath);
            if (bufferId != -1 && BUFFER_CACHE.putIfAbsent(filePath, bufferId) != null) AL10.alDeleteBuffers(bufferId);
        }

        // The buffer is read back from the map, so the buffer of whichever loader won the race is
        // used.
        Integer bufferId = BUFFER_CACHE.get(filePath);
        // Null here means the load failed, so nothing plays and no thread starts.
        if (bufferId == null || bufferId == -1) return;

        // Each call gets its own thread and source, so overlapping plays of one buffer can sound
        // at the same time.
        new Thread(() -> {
            int source = AL10.alGenSources();
            AL10.alSourcei(source, AL10.AL_BUFFER, bufferId);
            AL10.alSourcef(source, AL10.AL_GAIN, volume);
            AL10.alSourcef(source, AL10.AL_PITCH, pitch);
            // Unlike play, the source gets a world position. OpenAL positions mono buffers only;
            // stereo ones play unpositioned.
            AL10.alSource3f(source, AL10.AL_POSITION, (float) pos.x, (float) pos.y, (float) pos.z);
            AL10.alSourcei(source, AL10.AL_LOOPING, AL10.AL_FALSE);
            AL10.alSourcePlay(source);
            // The source state is polled every 50 ms until it leaves PLAYING. An interrupt is
            // swallowed and polling goes on.
            while (AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE) == AL10.AL_PLAYING) {
                try { Thread.sleep(50); } catch (InterruptedException ignored) {}
            }
            // Only the source is deleted here; the buffer stays cached for later plays.
            AL10.alDeleteSources(source);
        }, "ClimberSound-Play").start();
    }

    /** Воспроизводит звук из буфера OpenAL. Если буфер не готов — загружает синхронно. */
    public static void play(String filePath, float volume, float pitch) {
        if (filePath == null || filePath.isEmpty()) return;
        if (!isFilePath(filePath)) return;

        if (!BUFFER_CACHE.containsKey(filePath)) {
            int bufferId = loadToOpenAL(filePath);
            if (bufferId != -1 && BUFFER_CACHE.putIfAbsent(filePath, bufferId) != null) AL10.alDeleteBuffers(bufferId);
        }

        Integer bufferId = BUFFER_CACHE.get(filePath);
        if (bufferId == null || bufferId == -1) return;

        new Thread(() -> {
            int source = AL10.alGenSources();
            AL10.alSourcei(source, AL10.AL_BUFFER, bufferId);
            AL10.alSourcef(source, AL10.AL_GAIN, volume);
            AL10.alSourcef(source, AL10.AL_PITCH, pitch);
            // No position is set, so the source keeps OpenAL's default position.
            AL10.alSourcei(source, AL10.AL_LOOPING, AL10.AL_FALSE);
            AL10.alSourcePlay(source);
            while (AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE) == AL10.AL_PLAYING) {
                try { Thread.sleep(50); } catch (InterruptedException ignored) {}
            }
            AL10.alDeleteSources(source);
        }, "ClimberSound-Play").start();
    }

    /** Очистить все загруженные буферы. */
    public static void clear() {
        // The buffers are deleted before the entries are dropped, so the next play of any path
        // reloads it from disk.
        BUFFER_CACHE.values().forEach(AL10::alDeleteBuffers);
        BUFFER_CACHE.clear();
    }

    /** Проверяет, является ли строка путём к файлу (а не registry ID). */
    public static boolean isFilePath(String s) {
        // A string counts as a path if it contains a backslash, has a colon as its second
        // character (a drive letter), or starts with /, ./ or ../. "C:\s\hit.ogg" is a path, and
        // "climber:grab_hit" is not, since its colon sits at index 7. "sounds/hit.ogg" is treated
        // as a registry ID, while "a:b" counts as a path. The argument must not be null.
        return s.contains("\\") || (s.length() > 1 && s.charAt(1) == ':') || s.startsWith("/")
                || s.startsWith("./") || s.startsWith("../");
    }

    // ═══════════════════════════════════════════════════════════════════
    //  ЗАГРУЗКА ФАЙЛОВ → OpenAL BUFFER
    //  Поддержка: .ogg (stb_vorbis), .wav, .mp3 (конвертация через javax.sound)
    // ═══════════════════════════════════════════════════════════════════

    /** Загружает файл в OpenAL-буфер, определяя формат по расширению (ogg/wav/mp3). */
    private static int loadToOpenAL(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                ClimberMod.LOGGER.error("[Climber] Sound file not found: {}", filePath);
                return -1;
            }

            // The extension is compared in lower case, so .OGG and .Wav are accepted too.
            String lower = filePath.toLowerCase();
            if (lower.endsWith(".ogg")) {
                return loadOgg(file);
            } else if (lower.endsWith(".wav")) {
                return loadWav(file);
            } else if (lower.endsWith(".mp3")) {
                return loadMp3(file);
            } else {
                ClimberMod.LOGGER.error("[Climber] Unsupported sound format: {}", filePath);
                return -1;
            }
        } catch (Exception e) {
            // Any exception during decoding or upload is logged here and turned into -1, so
            // callers never see it.
            ClimberMod.LOGGER.error("[Climber] Failed to load sound: {}", filePath, e);
            return -1;
        }
    }

    /** Загрузка OGG через stb_vorbis (из lwjgl-stb). */
    private static int loadOgg(File file) throws Exception {
        ByteBuffer fileData = null;
        ShortBuffer pcm = null;
        try (FileChannel fc = FileChannel.open(file.toPath(), StandardOpenOption.READ)) {
            // The whole file goes into a native buffer of its size. flip then sets the limit to
            // the bytes read, so the decoder sees exactly the data.
            fileData = MemoryUtil.memAlloc((int) fc.size());
            fc.read(fileData);
            fileData.flip();

            int channels, sampleRate;
            try (MemoryStack stack = MemoryStack.stackPush()) {
                IntBuffer ch = stack.mallocInt(1);
                IntBuffer sr = stack.mallocInt(1);
                // Decodes the entire stream into interleaved 16-bit samples and writes the channel
                // count and sample rate into the stack buffers. It returns null if decoding fails.
                pcm = STBVorbis.stb_vorbis_decode_memory(fileData, ch, sr);
                if (pcm == null) throw new IOException("OGG decode failed: " + file);
                channels = ch.get(0);
                sampleRate = sr.get(0);
            }

            int buf = AL10.alGenBuffers();
            // A channel count of 1 uploads as mono; any other count uploads as stereo. OpenAL
            // copies the data, so the native buffers can be freed right after.
            AL10.alBufferData(buf, channels == 1 ? AL10.AL_FORMAT_MONO16 : AL10.AL_FORMAT_STEREO16, pcm, sampleRate);
            return buf;
        } finally {
            if (pcm != null) MemoryUtil.memFree(pcm);
            if (fileData != null) MemoryUtil.memFree(fileData);
        }
    }

    /** Загрузка WAV через javax.sound (встроено в Java). */
    private static int loadWav(File file) throws Exception {
        AudioFormat format;
        byte[] bytes;
        try (FileInputStream in = new FileInputStream(file)) {
            AudioInputStream ais = AudioSystem.getAudioInputStream(
                    new BufferedInputStream(in));
            format = ais.getFormat();

            // Принудительно конвертируем в PCM_SIGNED 16-bit
            if (format.getEncoding() != AudioFormat.Encoding.PCM_SIGNED || format.getSampleSizeInBits() != 16) {
                AudioFormat targetFormat = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED,
                        format.getSampleRate(), 16, format.getChannels(),
                        format.getChannels() * 2, format.getSampleRate(), false);
                ais = AudioSystem.getAudioInputStream(targetFormat, ais);
                format = targetFormat;
            }

            bytes = ais.readAllBytes();
        }

        // LWJGL's alBufferData needs a direct buffer, so the decoded bytes are copied into native
        // memory and freed in finally.
        ByteBuffer buf = MemoryUtil.memAlloc(bytes.length);
        try {
            buf.put(bytes).flip();
            // The little-endian view matches the bigEndian=false target format used in the
            // conversion above.
            ShortBuffer pcm = buf.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();

            int bufferId = AL10.alGenBuffers();
            AL10.alBufferData(bufferId,
                    format.getChannels() == 1 ? AL10.AL_FORMAT_MONO16 : AL10.AL_FORMAT_STEREO16,
                    pcm, (int) format.getSampleRate());
            return bufferId;
        } finally {
            MemoryUtil.memFree(buf);
        }
    }

    /** Загрузка MP3 через javax.sound с конвертацией в PCM_SIGNED 16-bit.
     *  Если JVM не умеет читать MP3 — пишет ошибку и возвращает -1. */
    private static int loadMp3(File file) throws Exception {
        AudioFormat format;
        byte[] bytes;
        try (FileInputStream in = new FileInputStream(file)) {
            AudioInputStream ais;
            try {
                ais = AudioSystem.getAudioInputStream(
                        new BufferedInputStream(in));
            } catch (UnsupportedAudioFileException e) {
                ClimberMod.LOGGER.error("[Climber] MP3 not supported by JVM. Convert to OGG/WAV: {}", file);
                return -1;
            }

            format = ais.getFormat();
            // javax.sound reports unknown values as -1 (NOT_SPECIFIED). A non-positive channel
            // count falls back to 2, and a non-positive rate falls back to 44100 Hz.
            int channels = format.getChannels() > 0 ? format.getChannels() : 2;
            AudioFormat targetFormat = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED,
                    format.getSampleRate() > 0 ? format.getSampleRate() : 44100.0f, 16,
                    channels,
                    channels * 2, format.getSampleRate() > 0 ? format.getSampleRate() : 44100.0f, false);
            // If no converter supports the conversion, this call throws IllegalArgumentException,
            // which loadToOpenAL catches and logs.
            ais = AudioSystem.getAudioInputStream(targetFormat, ais);
            format = targetFormat;

            bytes = ais.readAllBytes();
        }

        ByteBuffer buf = MemoryUtil.memAlloc(bytes.length);
        try {
            buf.put(bytes).flip();
            ShortBuffer pcm = buf.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();

            int bufferId = AL10.alGenBuffers();
            AL10.alBufferData(bufferId,
                    format.getChannels() == 1 ? AL10.AL_FORMAT_MONO16 : AL10.AL_FORMAT_STEREO16,
                    pcm, (int) format.getSampleRate());
            return bufferId;
        } finally {
            MemoryUtil.memFree(buf);
        }
    }
}
