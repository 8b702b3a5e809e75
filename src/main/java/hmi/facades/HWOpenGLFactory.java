package hmi.facades;

/**
 * OpenGL初始化接口
 */
public class HWOpenGLFactory {
    /**
     * 初始化OpenGl
     * @param in_sCfgFileName 配置文件名
     * @param in_DrawingMode 绘制模式
     * @return 返回初始化结果
     */
    public static int initOpenGL(String in_sCfgFileName, int in_DrawingMode) {
        // Passes the native initialization result through unchanged.
        return hwInitOpenGL(in_sCfgFileName, in_DrawingMode);
    }

    /**
     * 释放Opengl资源
     */
    public static void UninitOpenGL() {
        // Releases what initOpenGL set up on the native side.
        hwUninitOpenGL();
    }

    private native static int hwInitOpenGL(String in_sCfgFileName, int in_DrawingMode);
    private native static void hwUninitOpenGL();
}
