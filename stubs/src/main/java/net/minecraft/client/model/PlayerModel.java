// Stand-in for Minecraft's PlayerModel (not the real game): the parts of a player body, under their SRG names.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class PlayerModel<T extends Entity> {
    public final ModelPart f_102808_ = new ModelPart("head");
    public final ModelPart f_102809_ = new ModelPart("hat");
    public final ModelPart f_102810_ = new ModelPart("body");
    public final ModelPart f_102811_ = new ModelPart("right_arm");
    public final ModelPart f_102812_ = new ModelPart("left_arm");
    public final ModelPart f_102813_ = new ModelPart("right_leg");
    public final ModelPart f_102814_ = new ModelPart("left_leg");
    public final ModelPart f_103374_ = new ModelPart("left_sleeve");
    public final ModelPart f_103375_ = new ModelPart("right_sleeve");

    public List<ModelPart> parts() {
        return List.of(f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_, f_103374_, f_103375_);
    }

    /** Poses the parts for the entity; this stand-in's parts have no pose of their own. */
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {}
}
