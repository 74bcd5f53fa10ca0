/*
 * Stand-in for the com.cc2d engine: loads textures from the app's assets; a missing asset is an
 * error.
 */
package com.cc2d.engine.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cc2d.engine.Engine;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes asset images into textures sized by given dimensions, else the bitmap's; an unreadable
 * asset throws IllegalStateException.
 */
public class TextureHelper {

	public static Texture loadTexture(String path) {
		Bitmap bitmap = decode(path);
		return new Texture(bitmap, bitmap.getWidth(), bitmap.getHeight());
	}

	public static Texture loadTexture(String path, int width) {
		Bitmap bitmap = decode(path);
		return new Texture(bitmap, width, bitmap.getHeight());
	}

	public static Texture loadTexture(String path, int width, int height) {
		return new Texture(decode(path), width, height);
	}

	private static Bitmap decode(String path) {
		try {
			InputStream in = Engine.instance.getActivity().getAssets().open(path);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot load texture " + path, e);
		}
	}
}
