// Stand-in for Minecraft's HumanoidArm (not the real game).
package net.minecraft.world.entity;

public enum HumanoidArm { LEFT, RIGHT }
