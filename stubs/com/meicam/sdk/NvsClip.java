// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

/**
 * A piece of a media file on a track. Times are µs: trimIn/trimOut in the source, inPoint on the
 * timeline; the out point follows from the trims and the speed.
 */
public abstract class NvsClip {
    NvsTrack track;
    final String path;
    final NvsAVFileInfo info;
    long inPoint;
    long trimIn;
    long trimOut;
    double speed = 1;
    /** Curve speed points "(x,y)..." (x 0..1 along the source, y the speed there); "" when the speed is constant. */
    String curvesString = "";
    boolean keepAudioPitch = true;
    final NvsVolume volume = new NvsVolume(1f, 1f);

    NvsClip(String path, NvsAVFileInfo info) {
        this.path = path;
        this.info = info;
    }

    /** The longest trim out the source allows; Long.MAX_VALUE when the clip can run on freely. */
    abstract long sourceDuration();

    abstract NvsClip copy();

    NvsClip copyInto(NvsClip c) {
        c.trimIn = trimIn;
        c.trimOut = trimOut;
        c.speed = speed;
        c.curvesString = curvesString;
        c.keepAudioPitch = keepAudioPitch;
        c.volume.leftVolume = volume.leftVolume;
        c.volume.rightVolume = volume.rightVolume;
        return c;
    }

    long length() {
        return Math.round((trimOut - trimIn) / speed);
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return inPoint + length();
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public double getSpeed() {
        return speed;
    }

    public int getIndex() {
        return track == null ? -1 : track.clips.indexOf(this);
    }

    public String getFilePath() {
        return path;
    }

    public NvsVolume getVolumeGain() {
        return new NvsVolume(volume.leftVolume, volume.rightVolume);
    }

    public void setVolumeGain(float left, float right) {
        volume.leftVolume = left;
        volume.rightVolume = right;
    }

    /**
     * The in point stays, the out point moves. With affectSibling the later clips move with it;
     * without it the clip may not grow into the next one.
     */
    public long changeTrimInPoint(long newTrimIn, boolean affectSibling) {
        newTrimIn = Math.max(0, Math.min(newTrimIn, trimOut - 1));
        if (!affectSibling && track != null) {
            long room = track.roomAfter(this);
            if (Math.round((trimIn - newTrimIn) / speed) > room) newTrimIn = trimIn - (long) (room * speed);
        }
        long oldOut = getOutPoint();
        trimIn = newTrimIn;
        if (track != null) track.lengthChanged(this, oldOut, affectSibling);
        return trimIn;
    }

    public long changeTrimOutPoint(long newTrimOut, boolean affectSibling) {
        newTrimOut = Math.max(trimIn + 1, Math.min(newTrimOut, sourceDuration()));
        if (!affectSibling && track != null) {
            long room = track.roomAfter(this);
            if (Math.round((newTrimOut - trimOut) / speed) > room) newTrimOut = trimOut + (long) (room * speed);
        }
        long oldOut = getOutPoint();
        trimOut = newTrimOut;
        if (track != null) track.lengthChanged(this, oldOut, affectSibling);
        return trimOut;
    }

    public void changeSpeed(double newSpeed) {
        changeSpeed(newSpeed, true);
    }

    /** The clip's length on the timeline becomes (trimOut - trimIn) / speed; later clips move with it. */
    public void changeSpeed(double newSpeed, boolean keepAudioPitch) {
        if (!(newSpeed > 0)) return;
        long oldOut = getOutPoint();
        speed = newSpeed;
        curvesString = "";
        this.keepAudioPitch = keepAudioPitch;
        if (track != null) track.lengthChanged(this, oldOut, true);
    }

    /**
     * Curve speed: points "(x,y)" with x rising from 0 to 1 along the source and y > 0 the speed there,
     * linear in between. The clip plays at the curve's average speed, so its length is
     * (trimOut - trimIn) / average. "" goes back to speed 1. Returns false (nothing changed) for a bad curve.
     */
    public boolean changeCurvesVariableSpeed(String curves, boolean keepAudioPitch) {
        double avg = 1;
        if (curves != null && !curves.isEmpty()) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\(\\s*([-0-9.eE]+)\\s*,\\s*([-0-9.eE]+)\\s*\\)").matcher(curves);
            double area = 0, lastX = -1, lastY = 0;
            int n = 0;
            try {
                while (m.find()) {
                    double x = Double.parseDouble(m.group(1)), y = Double.parseDouble(m.group(2));
                    if (!(y > 0) || x < 0 || x > 1 || (n == 0 ? x != 0 : x < lastX)) return false;
                    if (n > 0) area += (x - lastX) * (y + lastY) / 2;
                    lastX = x;
                    lastY = y;
                    n++;
                }
            } catch (NumberFormatException e) {
                return false;
            }
            if (n < 2 || lastX != 1) return false;
            avg = area;
        }
        long oldOut = getOutPoint();
        speed = avg;
        curvesString = curves == null ? "" : curves;
        this.keepAudioPitch = keepAudioPitch;
        if (track != null) track.lengthChanged(this, oldOut, true);
        return true;
    }

    public String getClipVariableSpeedCurvesString() {
        return curvesString;
    }
}
