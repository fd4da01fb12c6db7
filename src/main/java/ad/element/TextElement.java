/*
 * Holds a text element's text, title, optional image and child descriptors.
 */
package ad.element;

import java.util.List;

import app.spot.model.SpotDescriptor;

public class TextElement extends AdElement {

	public String text;
	public String title;
	public SpotDescriptor image;
	public List<SpotDescriptor> children;
	
}
