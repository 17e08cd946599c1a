// Stand-in for the MeiHu beauty SDK (com.meihu.beauty), a vendor module whose filters render on GL
// textures through native code. As a renderer stand-in it applies no filter: render() hands back the
// texture it was given, so the frame goes on unchanged.
package com.meihu.beauty.utils;

public class MhDataManager {
    private static final MhDataManager INSTANCE = new MhDataManager();

    private MhDataManager() {
    }

    public static MhDataManager getInstance() {
        return INSTANCE;
    }

    /** Renders the beauty filters onto the texture and returns the result's texture ID (here: the input). */
    public int render(int textureId, int width, int height) {
        return textureId;
    }
}
