/*
 * Holds the climbing settings in one shared instance: an idle hand position, block allow and deny
 * sets, stamina numbers, jump strengths and two optional sound names. Setters clamp or normalise
 * what they receive. The reset methods and resetAll write back the DEFAULT_ constants. isGrabbable
 * combines the two block sets into a yes/no answer. save builds a JSON object from the current
 * fields and writes it to climber_config.json in the Forge config directory, and load reads the
 * same keys back, keeping the current value of any scalar key that is absent.
 */
package net.mcreator.climber;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * 运行时配置单例。
 *
 * <p>配置通过 {@link #save()} / {@link #load()} 持久化到 {@code config/climber_config.json}。
 */
public class ClimberConfig {

    // ================================================================
    //  默认值常量（resetXxx() 方法使用，与字段初始值保持一致）
    // ================================================================

    public static final Vec3  DEFAULT_IDLE_HAND_POS        = new Vec3(0.0, 0.0, 0.0);
    /**
     * staminaMax's setter keeps it at 1 or more, so this default of 100 is inside that range. The
     * drain rate, regen rate and both jump strengths only need to be non-negative, which their
     * defaults also are.
     */
    public static final float DEFAULT_STAMINA_MAX          = 100.0f;
    public static final float DEFAULT_STAMINA_DRAIN_RATE   = 0.66f;
    public static final float DEFAULT_STAMINA_REGEN_RATE   = 0.375f;
    public static final float DEFAULT_STRENGTH_JUMP_BOTH_HANDS = 0.85f;
    public static final float DEFAULT_STRENGTH_JUMP_ONE_HAND   = 0.85f;
    /**
     * A null sound means "not set". save leaves the key out entirely for null, so a reset followed
     * by save writes no sound keys.
     */
    public static final String DEFAULT_GRAB_HIT_SOUND      = null;
    public static final String DEFAULT_GRAB_JUMP_SOUND     = null;

    // ================================================================
    //  单例
    // ================================================================

    public static final ClimberConfig INSTANCE = new ClimberConfig();

    /**
     * Private, so INSTANCE is the only instance and every caller reads and writes the same fields.
     */
    private ClimberConfig() {}

    // ================================================================
    //  空闲手位置
    // ================================================================

    /**
     * 手未抓取时的位置。
     *
     * <p>默认 (0, 0, 0)。
     */
    private Vec3 idleHandPos = DEFAULT_IDLE_HAND_POS;

    /**
     * Falls back to the default when the field is null. The setter and load never store null, so
     * this is a second guard.
     */
    public Vec3 getIdleHandPos() { return idleHandPos != null ? idleHandPos : DEFAULT_IDLE_HAND_POS; }

    /**
     * A null argument is replaced by the default instead of being stored.
     */
    public void setIdleHandPos(Vec3 pos) { this.idleHandPos = pos != null ? pos : DEFAULT_IDLE_HAND_POS; }

    /** 将空闲手位置重置为默认值。 */
    public void resetIdleHandPos() { this.idleHandPos = DEFAULT_IDLE_HAND_POS; }

    // ================================================================
    //  抓取排除列表
    // ================================================================

    /**
     * 方块注册名排除集合。
     *
     * <p>在此集合中的方块不可抓取。
     * 格式：{@code "modid:block_id"}，例如 {@code "minecraft:barrier"}。
     */
    private final Set<String> excludeList = new HashSet<>();

    /** 返回排除列表。 */
    public Set<String> getExcludeList() { return excludeList; }

    /** 批量添加排除条目。 */
    public void addExcludes(Iterable<String> ids) { ids.forEach(excludeList::add); }

    /** 清空排除列表（重置为空）。 */
    public void resetExcludeList() { excludeList.clear(); }

    // ================================================================
    //  抓取放行列表（白名单）
    // ================================================================

    /**
     * 方块注册名放行集合。
     *
     * <p>逻辑：
     * <ul>
     *   <li>若此集合<strong>为空</strong>，默认全部可抓取（排除列表生效）。</li>
     *   <li>若此集合<strong>非空</strong>，只有集合内的方块可以抓取，且仍受 excludeList 保护。</li>
     * </ul>
     */
    private final Set<String> includeList = new HashSet<>();

    /**
     * Returns the set itself, not a copy, so callers that add or remove entries change what
     * isGrabbable and save see.
     */
    public Set<String> getIncludeList() { return includeList; }

    /**
     * Adding to a HashSet drops duplicates, so an entry already present is left as is.
     */
    public void addIncludes(Iterable<String> ids) { ids.forEach(includeList::add); }

    /**
     * Emptying this set makes isGrabbable allow every block that is not in the exclude set again.
     */
    public void resetIncludeList() { includeList.clear(); }

    // ================================================================
    //  体力系统参数
    // ================================================================

    /** 是否启用体力系统。默认 false。 */
    private boolean staminaEnabled = false;

    public boolean isStaminaEnabled() { return staminaEnabled; }

    public void setStaminaEnabled(boolean v) { staminaEnabled = v; }

    /** 体力上限（满体力值）。默认 {@value DEFAULT_STAMINA_MAX}。 */
    private float staminaMax = DEFAULT_STAMINA_MAX;

    /** 体力消耗速率。默认 {@value DEFAULT_STAMINA_DRAIN_RATE}。 */
    private float staminaDrainRate = DEFAULT_STAMINA_DRAIN_RATE;

    /** 体力恢复速率。默认 {@value DEFAULT_STAMINA_REGEN_RATE}。 */
    private float staminaRegenRate = DEFAULT_STAMINA_REGEN_RATE;

    public float getStaminaMax() { return staminaMax; }

    /**
     * Clamped to at least 1: for example, 0 and -5 both store 1, while 250 stores 250. The
     * per-hand stamina setters in the climb data use this value as their upper bound, so lowering
     * it caps later writes.
     */
    public void setStaminaMax(float v) { staminaMax = Math.max(1f, v); }

    public void resetStaminaMax() { staminaMax = DEFAULT_STAMINA_MAX; }

    public float getStaminaDrainRate() { return staminaDrainRate; }

    /**
     * Negative values are raised to 0, e.g. -0.2 becomes 0. The regen rate and both jump strengths
     * follow the same rule.
     */
    public void setStaminaDrainRate(float v) { staminaDrainRate = Math.max(0f, v); }

    public void resetStaminaDrainRate() { staminaDrainRate = DEFAULT_STAMINA_DRAIN_RATE; }

    public float getStaminaRegenRate() { return staminaRegenRate; }

    public void setStaminaRegenRate(float v) { staminaRegenRate = Math.max(0f, v); }

    public void resetStaminaRegenRate() { staminaRegenRate = DEFAULT_STAMINA_REGEN_RATE; }

    // ================================================================
    //  抓取跳跃力度参数
    // ================================================================

    /**
     * 双手抓取时的跳跃力度。
     * 默认 0.85。
     */
    private float strengthJumpBothHands = DEFAULT_STRENGTH_JUMP_BOTH_HANDS;

    /**
     * 单手抓取时的跳跃力度。
     * 默认 0.85。
     */
    private float strengthJumpOneHand = DEFAULT_STRENGTH_JUMP_ONE_HAND;

    public float getStrengthJumpBothHands() { return strengthJumpBothHands; }

    public void setStrengthJumpBothHands(float v) { strengthJumpBothHands = Math.max(0f, v); }

    public void resetStrengthJumpBothHands() { strengthJumpBothHands = DEFAULT_STRENGTH_JUMP_BOTH_HANDS; }

    public float getStrengthJumpOneHand() { return strengthJumpOneHand; }

    public void setStrengthJumpOneHand(float v) { strengthJumpOneHand = Math.max(0f, v); }

    public void resetStrengthJumpOneHand() { strengthJumpOneHand = DEFAULT_STRENGTH_JUMP_ONE_HAND; }

    // ================================================================
    //  抓取音效参数
    // ================================================================

    /**
     * 手部命中音效。
     * null = 未设置；非 null = 音效 ResourceLocation 的字符串形式
     * （格式 "namespace:path"，例如 "climber:custom_grab"）。
     * 默认 null。
     */
    private String grabHitSound = DEFAULT_GRAB_HIT_SOUND;

    public String getGrabHitSound() { return grabHitSound; }

    /**
     * Null or blank input clears the sound to null. Any other text is stored trimmed, e.g. "
     * climber:custom_grab " becomes "climber:custom_grab". setGrabJumpSound follows the same rule.
     */
    public void setGrabHitSound(String v) { grabHitSound = (v == null || v.isBlank()) ? null : v.trim(); }

    public void resetGrabHitSound() { grabHitSound = DEFAULT_GRAB_HIT_SOUND; }

    /**
     * 跳跃音效。
     * null = 未设置。默认 null。
     */
    private String grabJumpSound = DEFAULT_GRAB_JUMP_SOUND;

    public String getGrabJumpSound() { return grabJumpSound; }

    public void setGrabJumpSound(String v) { grabJumpSound = (v == null || v.isBlank()) ? null : v.trim(); }

    public void resetGrabJumpSound() { grabJumpSound = DEFAULT_GRAB_JUMP_SOUND; }

    // ================================================================
    //  全量重置
    // ================================================================

    /**
     * 将所有配置项重置为代码默认值。
     * 不影响磁盘上的 JSON 文件（需额外调用 {@link #save()} 才会落盘）。
     */
    public void resetAll() {
        // The list resets clear the existing sets rather than replacing them, so sets returned
        // earlier by the getters stay live and are now empty.
        resetIdleHandPos();
        resetExcludeList();
        resetIncludeList();
        // 体力系统（同时重置开关，让功能恢复默认禁用状态）
        staminaEnabled           = false;
        // Assigned directly rather than through the setters. Each default already lies in the
        // range the matching setter would enforce.
        staminaMax               = DEFAULT_STAMINA_MAX;
        staminaDrainRate         = DEFAULT_STAMINA_DRAIN_RATE;
        staminaRegenRate         = DEFAULT_STAMINA_REGEN_RATE;
        strengthJumpBothHands   = DEFAULT_STRENGTH_JUMP_BOTH_HANDS;
        strengthJumpOneHand     = DEFAULT_STRENGTH_JUMP_ONE_HAND;
        grabHitSound             = DEFAULT_GRAB_HIT_SOUND;
        grabJumpSound            = DEFAULT_GRAB_JUMP_SOUND;
    }

    // ================================================================
    //  判定辅助方法
    // ================================================================

    /**
     * 判断给定方块注册名是否可以被抓取。
     *
     * @param registryName 方块注册名，例如 "minecraft:prismarine"
     * @return true = 允许抓取，false = 被排除
     */
    public boolean isGrabbable(String registryName) {
        // 放行列表非空时：只有列表内的方块可抓
        if (!includeList.isEmpty() && !includeList.contains(registryName)) return false;
        // 排除列表：黑名单
        if (excludeList.contains(registryName)) return false;
        // Reached only when the block passes both checks. With include {"minecraft:stone"} and
        // exclude {"minecraft:stone"}, stone is refused by the exclude check. With include empty
        // and exclude {"minecraft:barrier"}, "minecraft:dirt" reaches here and is allowed.
        return true;
    }

    // ================================================================
    //  JSON 持久化
    // ================================================================

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Resolved on each call from Forge's config directory, so save and load always use the same
     * file name.
     */
    private static Path configPath() {
        return FMLPaths.CONFIGDIR.get().resolve("climber_config.json");
    }

    /**
     * 将当前配置写入 {@code config/climber_config.json}。
     */
    public void save() {
        // These key names must match the ones load checks for. If a name differs on either side,
        // load keeps the in-memory value for that setting.
        JsonObject obj = new JsonObject();
        // -- Stamina 体力系统 --
        obj.addProperty("staminaEnabled",          staminaEnabled);
        obj.addProperty("staminaMax",              staminaMax);
        obj.addProperty("staminaDrainRate",        staminaDrainRate);
        obj.addProperty("staminaRegenRate",        staminaRegenRate);
        obj.addProperty("strengthJumpBothHands",  strengthJumpBothHands);
        obj.addProperty("strengthJumpOneHand",    strengthJumpOneHand);
        // -- 音效参数（仅写非 null 值）--
        if (grabHitSound  != null) obj.addProperty("grabHitSound",  grabHitSound);
        if (grabJumpSound != null) obj.addProperty("grabJumpSound", grabJumpSound);
        // -- 空闲手位置 --
        Vec3 hp = getIdleHandPos();
        // Built from getIdleHandPos, so a position is always written. Its components go under keys
        // x, y and z, and load needs all three.
        JsonObject hand = new JsonObject();
        hand.addProperty("x", hp.f_82479_);
        hand.addProperty("y", hp.f_82480_);
        hand.addProperty("z", hp.f_82481_);
        obj.add("idleHandPos", hand);
        // -- 排除列表 --
        JsonArray excl = new JsonArray();
        // HashSet iteration order is not fixed, so entries in the saved arrays can come out in a
        // different order between saves.
        excludeList.forEach(excl::add);
        obj.add("excludeList", excl);
        // -- 放行列表 --
        JsonArray incl = new JsonArray();
        includeList.forEach(incl::add);
        obj.add("includeList", incl);

        // FileWriter creates or truncates the file. On an IOException the error is only logged:
        // in-memory values are unchanged and no exception reaches the caller.
        try (Writer w = new FileWriter(configPath().toFile())) {
            GSON.toJson(obj, w);
        } catch (IOException e) {
            ClimberMod.LOGGER.error("[Climber] Failed to save config: {}", e.getMessage());
        }
    }

    /**
     * 从 {@code config/climber_config.json} 读取配置。
     * 字段缺失时保持当前值；排除列表与放行列表总会先被清空。
     */
    public void load() {
        Path path = configPath();
        // A missing file is not an error. Every field, including both block sets, keeps its
        // current value.
        if (!Files.exists(path)) return;

        try (Reader r = new FileReader(path.toFile())) {
            // Gson returns null for an empty file, and the next check handles that the same way as
            // a missing file.
            JsonObject obj = GSON.fromJson(r, JsonObject.class);
            if (obj == null) return;

            // 体力系统
            if (obj.has("staminaEnabled"))          staminaEnabled        = obj.get("staminaEnabled").getAsBoolean();
            if (obj.has("staminaMax"))              staminaMax            = obj.get("staminaMax").getAsFloat();
            if (obj.has("staminaDrainRate"))        staminaDrainRate      = obj.get("staminaDrainRate").getAsFloat();
            if (obj.has("staminaRegenRate"))        staminaRegenRate      = obj.get("staminaRegenRate").getAsFloat();

            // 抓取跳跃力度
            if (obj.has("strengthJumpBothHands"))  strengthJumpBothHands = obj.get("strengthJumpBothHands").getAsFloat();
            if (obj.has("strengthJumpOneHand"))    strengthJumpOneHand   = obj.get("strengthJumpOneHand").getAsFloat();

            // 音效（字段存在时更新，键不存在则保持当前值）
            if (obj.has("grabHitSound"))  grabHitSound  = obj.get("grabHitSound").getAsString();
            // A sound key that is present replaces the current sound. An absent key, which is what
            // save produces for a null sound, leaves the current value in place.
            if (obj.has("grabJumpSound")) grabJumpSound = obj.get("grabJumpSound").getAsString();

            // 空闲手位置
            if (obj.has("idleHandPos")) {
                JsonObject hp = obj.getAsJsonObject("idleHandPos");
                // x, y and z must all be present. A missing one makes the read throw, and the
                // catch below only logs it, even though earlier fields have already been updated.
                idleHandPos = new Vec3(
                        hp.get("x").getAsDouble(),
                        hp.get("y").getAsDouble(),
                        hp.get("z").getAsDouble()
                );
            }

            // 排除列表
            excludeList.clear();
            // Both sets are emptied before refilling, so a readable file fully replaces them. If
            // the key is absent, that set simply ends up empty.
            if (obj.has("excludeList")) {
                obj.getAsJsonArray("excludeList").forEach(
                        el -> excludeList.add(el.getAsString()));
            }

            // 放行列表
            includeList.clear();
            if (obj.has("includeList")) {
                obj.getAsJsonArray("includeList").forEach(
                        el -> includeList.add(el.getAsString()));
            }

            ClimberMod.LOGGER.info("[Climber] Config loaded from {}", path);
        } catch (Exception e) {
            // Catches any exception, including malformed JSON and values of the wrong type. Fields
            // assigned before the failure keep their new values, and the rest keep their old ones.
            ClimberMod.LOGGER.error("[Climber] Failed to load config: {}", e.getMessage());
        }
    }
}
