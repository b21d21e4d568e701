/*
 * Paints a string in an 18 point black serif font, breaking it into lines that fit the component's
 * width and stacking them from the top.
 */
package bcg.elements;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;

import javax.swing.JComponent;

/** A text on the cover, wrapped to the box's width. */
public class PaintTextBox extends JComponent {

	private static final long serialVersionUID = 1L;

	private String text = "";

	public PaintTextBox() {
		setFont(new Font("Serif", Font.PLAIN, 18));
		setForeground(Color.BLACK);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Empty text is skipped because AttributedString refuses attributes on zero-length text.
		if (text.length() == 0) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setColor(getForeground());
		AttributedString string = new AttributedString(text);
		string.addAttribute(TextAttribute.FONT, getFont());
		LineBreakMeasurer measurer = new LineBreakMeasurer(string.getIterator(), g2.getFontRenderContext());
		float y = 0;
		// Each pass takes as much text as fits the width; the baseline drops by the ascent before
		// drawing and by descent plus leading after, so lines don't overlap.
		while (measurer.getPosition() < text.length()) {
			TextLayout layout = measurer.nextLayout(getWidth());
			y += layout.getAscent();
			layout.draw(g2, 0, y);
			y += layout.getDescent() + layout.getLeading();
		}
	}
}
