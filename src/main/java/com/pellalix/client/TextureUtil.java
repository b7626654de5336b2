package com.pellalix.client;

import net.minecraft.class_1060;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * drawColoredRect paints its border outside the given box, so it covers width + 2 × borderWidth. A
 * borderColor of 0 skips the border. The top and bottom strips span the corners, and the side
 * strips cover only the body height.
 */
public class TextureUtil {
    
    /**
     * Dibuja una textura
     * Si falla, dibuja un color sólido de respaldo
     */
    public static void drawTextureOrColor(class_332 context, class_2960 textureId, 
                                          int x, int y, int width, int height, int fallbackColor) {
        // Only an exception from the draw call switches to the fallback colour.
        try {
            // Intenta dibujar la textura
            context.method_25290(textureId, x, y, 0.0F, 0.0F, width, height, width, height);
        } catch (Exception e) {
            // Si falla, dibuja un rectángulo con el color de respaldo
            fill(context, x, y, x + width, y + height, fallbackColor);
        }
    }
    
    /**
     * Dibuja un rectángulo con borde y fondo
     */
    public static void drawColoredRect(class_332 context, int x, int y, int width, int height,
                                       int color, int borderColor, int borderWidth) {
        // Dibuja borde
        if (borderWidth > 0 && borderColor != 0) {
            // Top
            fill(context, x - borderWidth, y - borderWidth, 
                    x + width + borderWidth, y + borderWidth, borderColor);
            // Bottom
            fill(context, x - borderWidth, y + height, 
                    x + width + borderWidth, y + height + borderWidth, borderColor);
            // Left
            fill(context, x - borderWidth, y, x, y + height, borderColor);
            // Right
            fill(context, x + width, y, x + width + borderWidth, y + height, borderColor);
        }
        
        // Dibuja fondo
        fill(context, x, y, x + width, y + height, color);
    }
    
    /**
     * Dibuja un efecto de gradiente vertical
     */
    public static void drawGradientRect(class_332 context, int x, int y, int width, int height,
                                        int colorTop, int colorBottom) {
        // Gradiente de arriba hacia abajo
        for (int i = 0; i < height; i++) {
            // Row i blends top to bottom by i / height using integer division, with alpha forced
            // to 0xFF. Red going from 0 to 255 over 4 rows gives 0, 63, 127, 191, so the bottom
            // colour itself is never reached. A height of 0 or less draws nothing.
            int r = (colorTop >> 16) & 0xFF;
            int g = (colorTop >> 8) & 0xFF;
            int b = colorTop & 0xFF;
            
            int r2 = (colorBottom >> 16) & 0xFF;
            int g2 = (colorBottom >> 8) & 0xFF;
            int b2 = colorBottom & 0xFF;
            
            int color = (0xFF << 24) 
                    | ((r + (r2 - r) * i / height) & 0xFF) << 16
                    | ((g + (g2 - g) * i / height) & 0xFF) << 8
                    | ((b + (b2 - b) * i / height) & 0xFF);
            
            fill(context, x, y + i, x + width, y + i + 1, color);
        }
    }
    
    /**
     * Wrapper del DrawContext.fill para mayor claridad
     */
    public static void fill(class_332 context, int x1, int y1, int x2, int y2, int color) {
        context.method_25294(x1, y1, x2, y2, color);
    }
    
    /**
     * Dibuja un texto con fondo
     */
    public static void drawTextWithBackground(class_332 context, class_2561 text, int x, int y,
                                              int bgColor, class_327 textRenderer) {
        int textWidth = textRenderer.method_27525(text);
        // Fixed line height. The background adds 3 px on every side of it and of the measured
        // width.
        int textHeight = 9;
        
        // Dibuja fondo
        fill(context, x - 3, y - 3, x + textWidth + 3, y + textHeight + 3, bgColor);
        
        // Dibuja texto
        context.method_51439(textRenderer, text, x, y, 0xFFFFFF, false);
    }
    
    /**
     * Obtiene el TextureManager para cargar/usar texturas
     */
    public static class_1060 getTextureManager() {
        return class_310.method_1551().method_1531();
    }
    
    /**
     * Verifica si una textura existe
     */
    public static boolean textureExists(class_2960 id) {
        // Intenta acceder a la textura
        try {
            // Any call that returns without throwing counts as the texture existing.
            getTextureManager().method_22813(id);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
