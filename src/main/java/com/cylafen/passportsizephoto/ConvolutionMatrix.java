package com.cylafen.passportsizephoto;

import android.graphics.Bitmap;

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
     * The config is not applied; the matrix stays as constructed.
     */
    public void applyConfig(double[][] config)
    {
    	
    }
    
    public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix)
    {
        // Returns a blank bitmap of the same size and config as src; the matrix is not used.
        return Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
    }
}
