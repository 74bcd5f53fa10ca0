package com.belriren.soccer;

import com.cc2d.engine.Engine;
import com.cc2d.engine.activity.GameActivity;
import com.cc2d.engine.scene.Layer;
import com.cc2d.engine.scene.Sprite;
import com.cc2d.engine.scene.Text;
import com.cc2d.engine.scene.Widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Starts the game on demand (mvn -q test -Dtest=Play): Soccer under Robolectric, up to its main
 * menu, then prints what is on screen. Textures are named after their fields in Textures.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		Driver game = new Driver().start();
		System.out.println("Soccer is up, " + Engine.getWidth() + "x" + Engine.getHeight() + ".");
		for (GameActivity screen : Engine.instance.getScreens()) {
			System.out.println("Screen " + screen.getClass().getSimpleName() + ":");
			for (Widget widget : game.widgets(screen)) {
				if (!(widget instanceof Layer)) {
					System.out.println(String.format("  %-16s %-18s at %3d,%3d  %dx%d", widget.getClass().getSimpleName(),
							describe(widget), widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight()));
				}
			}
		}
	}

	private static String describe(Widget widget) throws IllegalAccessException {
		if (widget instanceof Text) {
			return "\"" + Driver.field(Text.class, widget, "mText") + "\"";
		} else if (widget instanceof Sprite) {
			for (Field field : Textures.class.getFields()) {
				if (field.get(null) == ((Sprite) widget).getTexture()) {
					return field.getName();
				}
			}
		}
		return "";
	}
}
