/*
 * Applies a 3x3 convolution kernel to a bitmap. A caller builds a ConvolutionMatrix, loads weights
 * with applyConfig, sets Factor and Offset, then passes it to computeConvolution3x3, which returns
 * a new bitmap and leaves the source untouched.
 */
package com.cylafen.passportsizephoto;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvolutionMatrix
{
    public static final int SIZE = 3;

    public double Matrix[][];
    public double Factor = 1;
    public double Offset = 1;

    // Constructor
    public	ConvolutionMatrix(int size)
    {
        Matrix = new double[size][size];
    }

    /**
     * Copies only the top-left 3x3 of config, so both config and Matrix must be at least 3x3, or
     * an index error is thrown.
     */
    public void applyConfig(double[][] config)
    {
        for (int y = 0; y < SIZE; ++y)
            for (int x = 0; x < SIZE; ++x)
                Matrix[y][x] = config[y][x];
    }
    
    public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix)
    {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        // Edge pixels keep src's colour; each inner pixel gets its 3x3 neighbourhood's weighted sum.
        int[] result = pixels.clone();

        // Bitmaps under 3 pixels wide or high have no inner pixels and come back unchanged.
        for (int y = 1; y < height - 1; ++y) {
            for (int x = 1; x < width - 1; ++x) {
                double sumR = 0, sumG = 0, sumB = 0;
                for (int i = 0; i < SIZE; ++i) {
                    for (int j = 0; j < SIZE; ++j) {
                        int pixel = pixels[(y + i - 1) * width + (x + j - 1)];
                        sumR += Color.red(pixel) * matrix.Matrix[i][j];
                        sumG += Color.green(pixel) * matrix.Matrix[i][j];
                        sumB += Color.blue(pixel) * matrix.Matrix[i][j];
                    }
                }
                result[y * width + x] = Color.argb(Color.alpha(pixels[y * width + x]),
                        channel(sumR, matrix), channel(sumG, matrix), channel(sumB, matrix));
            }
        }

        Bitmap output = Bitmap.createBitmap(width, height, src.getConfig());
        output.setPixels(result, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * Divides by Factor, adds Offset, then clamps to 0 to 255: a sum of 300 with Factor 1 and
     * Offset 1 gives 301, which clamps to 255.
     */
    private static int channel(double sum, ConvolutionMatrix matrix)
    {
        return Math.min(255, Math.max(0, (int) (sum / matrix.Factor + matrix.Offset)));
    }
}
