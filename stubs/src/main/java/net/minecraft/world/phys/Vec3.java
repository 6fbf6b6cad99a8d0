// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class Vec3 implements Position {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double f_82479_; // x
    public final double y;
    public final double f_82481_; // z

    public Vec3(double x, double y, double z) { this.f_82479_ = x; this.y = y; this.f_82481_ = z; }

    public static Vec3 m_82512_(Vec3i pos) { return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5); } // atCenterOf
    public static Vec3 atBottomCenterOf(Vec3i pos) { return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5); }

    @Override public double m_7096_() { return f_82479_; } // x
    @Override public double m_7098_() { return y; } // y
    @Override public double m_7094_() { return f_82481_; } // z

    public Vec3 m_82549_(Vec3 other) { return add(other.f_82479_, other.y, other.f_82481_); } // add
    public Vec3 add(double x, double y, double z) { return new Vec3(f_82479_ + x, this.y + y, f_82481_ + z); }
    public Vec3 m_82546_(Vec3 other) { return add(-other.f_82479_, -other.y, -other.f_82481_); } // subtract
    public Vec3 subtract(double x, double y, double z) { return add(-x, -y, -z); }
    public Vec3 m_82490_(double factor) { return new Vec3(f_82479_ * factor, y * factor, f_82481_ * factor); } // scale
    public double m_82526_(Vec3 other) { return f_82479_ * other.f_82479_ + y * other.y + f_82481_ * other.f_82481_; } // dot
    public double m_82556_() { return f_82479_ * f_82479_ + y * y + f_82481_ * f_82481_; } // lengthSqr
    public double length() { return Math.sqrt(m_82556_()); }
    public double m_165924_() { return Math.sqrt(f_82479_ * f_82479_ + f_82481_ * f_82481_); } // horizontalDistance
    public Vec3 m_82541_() { // normalize
        double length = length();
        return length < 1.0E-4 ? ZERO : new Vec3(f_82479_ / length, y / length, f_82481_ / length);
    }
    public double distanceToSqr(double x, double y, double z) {
        double dx = x - f_82479_, dy = y - this.y, dz = z - f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }
    public double distanceToSqr(Vec3 other) { return distanceToSqr(other.f_82479_, other.y, other.f_82481_); }
    public double distanceTo(Vec3 other) { return Math.sqrt(distanceToSqr(other)); }
    public Vec3 lerp(Vec3 to, double fraction) {
        return new Vec3(f_82479_ + (to.f_82479_ - f_82479_) * fraction, y + (to.y - y) * fraction, f_82481_ + (to.f_82481_ - f_82481_) * fraction);
    }

    @Override public boolean equals(Object object) {
        return object instanceof Vec3 other && Double.compare(other.f_82479_, f_82479_) == 0 && Double.compare(other.y, y) == 0 && Double.compare(other.f_82481_, f_82481_) == 0;
    }
    @Override public int hashCode() { return Double.hashCode(f_82479_) * 961 + Double.hashCode(y) * 31 + Double.hashCode(f_82481_); }
    @Override public String toString() { return "(" + f_82479_ + ", " + y + ", " + f_82481_ + ")"; }
}
