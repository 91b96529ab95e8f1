/*
 * Chainable builder around an anti-aliased Paint: each setter changes the paint and returns the
 * builder. The byte constructor's argument is not used.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Shader;

public final class PaintBuilder {
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private PaintBuilder() {
		super();
	}

	public PaintBuilder(byte ignored) {
		this();
	}

	public final PaintBuilder strokeWidth(float width) {
		this.paint.setStrokeWidth(width);
		return this;
	}
	
	public final PaintBuilder color(int color) {
		this.paint.setColor(color);
		return this;
	}

	public final PaintBuilder style(Paint.Style style) {
		this.paint.setStyle(style);
		return this;
	}

	public final PaintBuilder shader(Shader shader) {
		this.paint.setShader(shader);
		return this;
	}
}
