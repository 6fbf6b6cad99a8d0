// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class Vec3 implements Position {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double f_82479_; // x
    public final double y;
    public final double f_82481_; // z

    public Vec3(double x, double y, double z) { this.f_82479_ = x; this.y = y; this.f_82481_ = z; }

    public static Vec3 m_82512_(Vec3i p) { return new Vec3(p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5); } // atCenterOf
    public static Vec3 atBottomCenterOf(Vec3i p) { return new Vec3(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5); }

    @Override public double m_7096_() { return f_82479_; } // x
    @Override public double m_7098_() { return y; } // y
    @Override public double m_7094_() { return f_82481_; } // z

    public Vec3 m_82549_(Vec3 o) { return add(o.f_82479_, o.y, o.f_82481_); } // add
    public Vec3 add(double x, double y, double z) { return new Vec3(f_82479_ + x, this.y + y, f_82481_ + z); }
    public Vec3 m_82546_(Vec3 o) { return add(-o.f_82479_, -o.y, -o.f_82481_); } // subtract
    public Vec3 subtract(double x, double y, double z) { return add(-x, -y, -z); }
    public Vec3 m_82490_(double s) { return new Vec3(f_82479_ * s, y * s, f_82481_ * s); } // scale
    public double m_82526_(Vec3 o) { return f_82479_ * o.f_82479_ + y * o.y + f_82481_ * o.f_82481_; } // dot
    public double m_82556_() { return f_82479_ * f_82479_ + y * y + f_82481_ * f_82481_; } // lengthSqr
    public double length() { return Math.sqrt(m_82556_()); }
    public double m_165924_() { return Math.sqrt(f_82479_ * f_82479_ + f_82481_ * f_82481_); } // horizontalDistance
    public Vec3 m_82541_() { // normalize
        double d = length();
        return d < 1.0E-4 ? ZERO : new Vec3(f_82479_ / d, y / d, f_82481_ / d);
    }
    public double distanceToSqr(double x, double y, double z) {
        double dx = x - f_82479_, dy = y - this.y, dz = z - f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }
    public double distanceToSqr(Vec3 o) { return distanceToSqr(o.f_82479_, o.y, o.f_82481_); }
    public double distanceTo(Vec3 o) { return Math.sqrt(distanceToSqr(o)); }
    public Vec3 lerp(Vec3 to, double t) {
        return new Vec3(f_82479_ + (to.f_82479_ - f_82479_) * t, y + (to.y - y) * t, f_82481_ + (to.f_82481_ - f_82481_) * t);
    }

    @Override public boolean equals(Object o) {
        return o instanceof Vec3 v && Double.compare(v.f_82479_, f_82479_) == 0 && Double.compare(v.y, y) == 0 && Double.compare(v.f_82481_, f_82481_) == 0;
    }
    @Override public int hashCode() { return Double.hashCode(f_82479_) * 961 + Double.hashCode(y) * 31 + Double.hashCode(f_82481_); }
    @Override public String toString() { return "(" + f_82479_ + ", " + y + ", " + f_82481_ + ")"; }
}
