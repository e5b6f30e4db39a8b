/*
 * Checks ConvolutionMatrix's 3x3 filter on a 3x3 bitmap with a sharpening kernel, factor 1 and
 * offset 0. Only the centre pixel has a full neighbourhood, so it alone is recomputed. The border
 * pixels are copied through, and the source bitmap stays unmodified.
 */
package com.cylafen.passportsizephoto;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvolutionMatrixTest {

    @Test
    public void sharpeningWeighsTheNeighbourhoodAndKeepsTheEdge() {
        Bitmap src = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.WHITE);
        // The centre's alpha of 200 is expected unchanged in the result, so only the colour
        // channels are filtered.
        src.setPixel(1, 1, Color.argb(200, 100, 50, 10));
        int neighbour = Color.rgb(10, 20, 30);
        src.setPixel(1, 0, neighbour);
        src.setPixel(0, 1, neighbour);
        src.setPixel(2, 1, neighbour);
        src.setPixel(1, 2, neighbour);
        ConvolutionMatrix sharpen = new ConvolutionMatrix(ConvolutionMatrix.SIZE);
        sharpen.applyConfig(new double[][] { { 0, -1, 0 }, { -1, 5, -1 }, { 0, -1, 0 } });
        sharpen.Factor = 1;
        sharpen.Offset = 0;

        Bitmap result = ConvolutionMatrix.computeConvolution3x3(src, sharpen);

        // red 5*100 - 4*10 = 460 clamps to 255; green 5*50 - 4*20 = 170; blue 5*10 - 4*30 clamps to 0
        assertEquals(Color.argb(200, 255, 170, 0), result.getPixel(1, 1));
        assertEquals(neighbour, result.getPixel(1, 0));
        assertEquals(Color.WHITE, result.getPixel(0, 0));
        assertEquals(Color.argb(200, 100, 50, 10), src.getPixel(1, 1));
    }
}
