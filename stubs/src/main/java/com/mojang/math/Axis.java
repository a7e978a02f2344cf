// Stand-in for Mojang's Axis (not the real game): rotations about X, Y and Z as JOML quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = rad -> new Quaternionf().rotationX(rad);
    Axis f_252436_ = rad -> new Quaternionf().rotationY(rad);
    Axis f_252403_ = rad -> new Quaternionf().rotationZ(rad);

    Quaternionf rotation(float radians);

    default Quaternionf m_252977_(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
