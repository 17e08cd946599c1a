// Stand-in for SignSeekBar (com.zhouyou.view.seekbar), a seek bar view library not served here; built on
// the platform SeekBar.
package com.zhouyou.view.seekbar;

/** Fluent settings of a SignSeekBar, applied by build(). Obtained from SignSeekBar.getConfigBuilder(). */
public class SignConfigBuilder {
    float min;
    float max;
    float progress;
    boolean floatType;
    int sectionCount;
    int trackColor;
    int secondTrackColor;
    boolean showThumbText;
    private final SignSeekBar seekBar;

    SignConfigBuilder(SignSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public SignConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public SignConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public SignConfigBuilder progress(float progress) {
        this.progress = progress;
        return this;
    }

    /** Values are shown and reported as decimals rather than whole numbers. */
    public SignConfigBuilder floatType() {
        this.floatType = true;
        return this;
    }

    /** Number of sections the range is divided into (marks for the thumb text). */
    public SignConfigBuilder sectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
        return this;
    }

    /** Colour of the track beyond the thumb. */
    public SignConfigBuilder trackColor(int color) {
        this.trackColor = color;
        return this;
    }

    /** Colour of the track up to the thumb. */
    public SignConfigBuilder secondTrackColor(int color) {
        this.secondTrackColor = color;
        return this;
    }

    /** Shows the current value above the thumb. */
    public SignConfigBuilder showThumbText() {
        this.showThumbText = true;
        return this;
    }

    public void build() {
        seekBar.config(this);
    }
}
