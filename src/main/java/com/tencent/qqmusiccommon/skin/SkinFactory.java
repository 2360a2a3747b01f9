/*
 * Implements a LayoutInflater factory that re-skins views from a separately installed skin
 * package. On first use it loads that package's Resources and parses its styles XML into a static
 * map of style names to property maps. Each view is then built either from its full class name or
 * by trying the widget, webkit and view package prefixes. The factory applies the default-theme
 * style for the view's type, and then the view's own attributes, so explicit attributes override
 * the style. Each drawable is found by matching a resource's file name in the skin package.
 * Returning null hands creation back to the inflater unskinned.
 */
package com.tencent.qqmusiccommon.skin;

import com.tencent.qqmusic.R;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.qqmusiccommon.MusicPreferences;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class SkinFactory implements LayoutInflater.Factory {

	/**
	 * Prefixes are tried in this order for tag names that have no package; applyStyles also strips
	 * the first two from class names and compares superclass packages against all three.
	 */
	private static final String[] sClassPrefixList = { "android.widget.", "android.webkit.", "android.view." };

	private static HashMap styles;

	/**
	 * Set on every successful onCreateView; applyAttributes uses it to resolve theme attributes
	 * and host resource names.
	 */
	private Context context;

	private final String skinPackage;

	/**
	 * Resources of the skin package, looked up lazily; it stays null while the package cannot be
	 * found, and then every view is left to the inflater.
	 */
	private Resources resources;

	private static final String DEFAULT_THEME = "QQThemeDefault";

	public SkinFactory(String skinPackage) {
		this.skinPackage = skinPackage;
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		// The lookup is retried on each call until it succeeds, because a missing package is
		// swallowed below.
		if (resources == null) {
			try {
				resources = context.getPackageManager().getResourcesForApplication(skinPackage);
				// Styles are parsed again when the preference marks the skin as changed, or when
				// they were never loaded. Clearing the flag afterwards lets later factories reuse
				// the static map.
				if(MusicPreferences.getMusicPreferences().isSkinChanged() || styles == null){
					loadStyles(skinPackage);
					MusicPreferences.getMusicPreferences().setSkinChanged(false);
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}

		if (resources == null) {
			// Null tells LayoutInflater to create the view itself, without skinning.
			return null;
		}

		this.context = context;
		View view = null;
		final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A dot marks a fully qualified class name, which is created with no prefix. Inflate and
		// class-not-found failures fall through to the prefix attempts.
		if (-1 != name.indexOf('.')) {
			try {
				view = layoutInflater.createView(name, null, attrs);
			} catch (InflateException e) {
			} catch (ClassNotFoundException e) {
			}
		}
		if (null == view) {
			view = createViewFromPrefixes(layoutInflater, name, attrs);
		}
		if (null != view) {
			// Style first, then attributes, so a per-view attribute wins over the type's default
			// style.
			applyStyles(view);
			applyAttributes(view, attrs);
		}

		return view;
	}

	/**
	 * Tries each prefix in turn; for example, "TextView" becomes "android.widget.TextView" on the
	 * first try. A ClassNotFoundException moves on to the next prefix, null comes back when none
	 * match, and an InflateException is not caught here.
	 */
	View createViewFromPrefixes(LayoutInflater layoutInflater, String name, AttributeSet attrs) {
		for (String prefixe : sClassPrefixList) {
			try {
				View view = layoutInflater.createView(name, prefixe, attrs);
				if (null != view) {
					return view;
				}
			} catch (ClassNotFoundException e) {
			}
		}
		return null;
	}

	/**
	 * Maps a host resource id to the same-named drawable in the skin package. The resource value
	 * is read as a string, which for a file-based drawable is its path. For example,
	 * "res/drawable-hdpi/play.png" gives the text after "drawable-hdpi/" up to the first '.',
	 * which is "play", and that name is looked up as a drawable in the skin. The method returns
	 * null when nothing matches or a lookup throws NotFoundException.
	 */
	public static Drawable getNewDrawable(Context context, int resource, Resources resources, String packageName) {
		try {

			String imagePath = context.getResources().getString(resource);
			// Only these three directories are checked, in this order; a path containing none of
			// them falls through to the anim check.
			String[] figureDirs = new String[] { "drawable/", "drawable-hdpi/", "drawable-land/" };
			for (String dirName : figureDirs) {

				int index = imagePath.indexOf(dirName);
				int end = -1;
				if (index != -1) {

					// This is the first '.' in the whole path, so the directories before the file
					// name must not contain a dot.
					end = imagePath.indexOf('.');
					if (end != -1) {
						int newResource = resources.getIdentifier(imagePath.substring(index + dirName.length(), end), "drawable", packageName);
						// getIdentifier returns 0 for an unknown name, and then the next directory
						// is tried.
						if (newResource > 0) {
							return resources.getDrawable(newResource);
						}
					}
				}
			}

			// Handles files under res/anim/ the same way: the name is looked up with type "anim"
			// in the skin and loaded with getDrawable.
			int index = imagePath.indexOf("res/anim/");
			int end = -1;
			if (index != -1) {

				end = imagePath.indexOf('.');
				if (end != -1) {
					int newResource = resources.getIdentifier(imagePath.substring(index + "res/anim/".length(), end), "anim", packageName);
					if (newResource > 0) {
						return resources.getDrawable(newResource);
					}
				}
			}
		} catch (Resources.NotFoundException e) {
		}
		return null;
	}

	/**
	 * Finds the default-theme style for this view's type. For example, android.widget.TextView
	 * becomes "TextView", then "textView", and so the key is "android:textViewStyle".
	 */
	private void applyStyles(View view) {
		if (styles == null)
			return;
		HashMap styleNameForType = (HashMap) styles.get("QQThemeDefault");
		String viewType = view.getClass().getName();
		// Only the widget and webkit prefixes are removed, so classes from other packages,
		// android.view included, keep a dot and take the superclass search below.
		viewType = viewType.replaceFirst(sClassPrefixList[0], "");
		viewType = viewType.replace(sClassPrefixList[1], "");

		// Walks up the superclasses until one sits in a prefix package and uses its simple name.
		// For example, an app class extending ListView becomes "ListView".
		if (viewType.indexOf('.') != -1) {
			boolean found = false;
			Class clazz = view.getClass();
			while ((clazz = clazz.getSuperclass()) != null) {
				found = false;
				for (String classPrefix : sClassPrefixList) {
					if (classPrefix.equals(clazz.getPackage().getName() + ".")) {
						found = true;
						break;
					}
				}
				if (found) {
					viewType = clazz.getSimpleName();
					break;
				}
			}
		}
		char baseChar = viewType.charAt(0);

		// Adding 32 turns an ASCII capital into its lower-case letter, which gives the camel-case
		// form used in theme keys.
		String viewType2 = (char) (baseChar + 32) + viewType.substring(1);

		String style = (String) styleNameForType.get("android:" + viewType2 + "Style");
		if (null != style)
			applyStyle(style, view);
	}

	private void applyAttributes(View view, AttributeSet attrs) {
		Drawable backgroundDrawable;
		String attrName, attrValue;
		for (int i = 0; i < attrs.getAttributeCount(); ++i) {
			backgroundDrawable = null;
			attrName = attrs.getAttributeName(i);
			attrValue = attrs.getAttributeValue(i);
			// An empty value has nothing to resolve.
			if (attrValue.length() <= 0)
				continue;
			// Without parsed styles, a style attribute cannot be looked up, so it is skipped.
			if (styles == null && "style".equals(attrName))
				continue;
			if (attrValue.charAt(0) == '?') {
				if ("style".equals(attrName)) {
					// "?attr/Name" gives "Name", which is looked up in the default-theme map to
					// get the actual style name.
					String style = attrValue.substring("?attr/".length());
					style = (String) ((HashMap) styles.get("QQThemeDefault")).get(style);
					applyStyle(style, view);
					continue;
				}
				// For "?<id>", the number is a theme attribute id. The current theme resolves it
				// to a resource id, and that id is mapped to the skin drawable.
				int attrId = Integer.parseInt(attrValue.substring(1));
				TypedValue outValue = new TypedValue();
				context.getTheme().resolveAttribute(attrId, outValue, true);
				int id = outValue.resourceId;
				// the attribute did not resolve to a resource, fall back to the raw id
				if (id == 0) {
					id = attrId;
				}
				backgroundDrawable = getNewDrawable(context, id, resources, skinPackage);
			} else if (attrValue.charAt(0) == '@') {
				// "@style/Name" is used as is; "@<id>" is turned into the resource's entry name
				// through the host resources.
				if ("style".equals(attrName)) {
					String styleName = attrValue.startsWith("@style/") ? attrValue.substring("@style/".length())
							: context.getResources().getResourceEntryName(Integer.parseInt(attrValue.substring(1)));
					applyStyle(styleName, view);
				} else {
					// Any other reference is tried as a drawable; ids with no match in the skin
					// give null and are ignored below.
					int id = Integer.parseInt(attrValue.substring(1));
					backgroundDrawable = getNewDrawable(context, id, resources, skinPackage);
				}
			}
			// The attribute name alone picks the setter, and the casts assume the attribute
			// appears on a view of the matching type.
			if (null != backgroundDrawable) {
				if ("background".equals(attrName)) {
					applyBackground(view, backgroundDrawable);
				} else if ("button".equals(attrName)) {
					applyButtonDrawable(view, backgroundDrawable);
				} else if ("thumb".equals(attrName)) {
					applyThumb(view, backgroundDrawable);
				} else if ("progressDrawable".equals(attrName)) {
					applyProgressDrawable(view, backgroundDrawable);
				} else if ("divider".equals(attrName)) {

				} else if ("groupIndicator".equals(attrName)) {
					((ExpandableListView) view).setGroupIndicator(backgroundDrawable);
				} else if ("childDivider".equals(attrName)) {
					((ExpandableListView) view).setChildDivider(backgroundDrawable);
				} else if ("src".equals(attrName) && view instanceof ImageView) {
					((ImageView) view).setImageDrawable(backgroundDrawable);
				} else if ("progressDrawable".equals(attrName)) {
				} else if ("listSelector".equals(attrName)) {
					((AbsListView) view).setSelector(backgroundDrawable);
				} else if ("drawableRight".equals(attrName)) {

					// Keeps the left, top and bottom compound drawables and replaces only the
					// right one.
					Drawable[] compound = ((TextView) view).getCompoundDrawables();
					((TextView) view).setCompoundDrawablesWithIntrinsicBounds(compound[0], compound[1], backgroundDrawable, compound[3]);
				}
			}
		}
	}

	/**
	 * Applies one named entry from the styles map. It sets the background from a skin drawable id
	 * or a "#" colour, sets text colour, size and highlight on TextViews, then sets the button,
	 * src, divider or selector by view type. A style name not in the map does nothing, and a
	 * NotFoundException skips the remaining steps.
	 */
	private void applyStyle(String style, View view) {
		HashMap styleAttr = (HashMap) styles.get(style);
		Drawable drawable;
		try {
			if (styleAttr != null) {

				Object obj = styleAttr.get("android:background");
				drawable = null;
				// Integer values come from loadStyles' @drawable/ lookup, where 0 means the name
				// was missing from the skin.
				if (obj instanceof Integer) {
					Integer backgroundId = (Integer) obj;
					if (null != backgroundId && backgroundId > 0)
						drawable = resources.getDrawable(backgroundId);
				} else if (obj instanceof String) {
					String colorStr = (String) obj;
					if (null != colorStr && colorStr.startsWith("#")) {
						// Color.parseColor accepts "#RRGGBB" or "#AARRGGBB".
						ColorDrawable color = new ColorDrawable(Color.parseColor(colorStr));
						drawable = color;
					}
				}

				if (null != drawable) {
					applyBackground(view, drawable);
				}

				if (view instanceof TextView) {
					TextView textView = (TextView) view;
					String colorStr = (String) styleAttr.get("android:textColor");
					if (null != colorStr) {
						if (colorStr.startsWith("#")) {
							int color = Color.parseColor(colorStr);
							textView.setTextColor(color);
						} else if (colorStr.startsWith("@color/") && "@color/emo_tab_color".equals(colorStr)) {
							colorStr = colorStr.substring("@color/".length());
							int colorId = resources.getIdentifier(colorStr, "color", skinPackage);
							if (colorId > 0) {
								textView.setTextColor(resources.getColorStateList(colorId));
							}
						}
					}
					String textSize = (String) styleAttr.get("android:textSize");
					if (null != textSize) {

						// Expects a number with an sp or dp suffix, e.g. "14sp" -> 14 scaled
						// pixels; other units are skipped.
						if (textSize.indexOf("sp") != -1) {
							// The size number is parsed from the text after removing the suffix; a
							// value such as "14px" matches neither branch and leaves the size
							// unchanged.
							textSize = textSize.replace("sp", "");
							Float size = Float.valueOf(textSize);
							textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.floatValue());
						} else if (textSize.indexOf("dp") != -1) {
							textSize = textSize.replace("dp", "");
							Float size = Float.valueOf(textSize);
							textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.floatValue());
						}
					}
					String highlight = (String) styleAttr.get("android:textColorHighlight");
					if (null != highlight && highlight.startsWith("#")) {
						textView.setHighlightColor(Color.parseColor(highlight));
					}
				}

				// Only CompoundButtons reach this branch; the ImageView and ListView branches
				// below run only for views that match none of the earlier checks.
				if (view instanceof CompoundButton) {
					Drawable dirct = null;
					Integer colorId = null;
					Object buttonObj = styleAttr.get("android:button");
					colorId = buttonObj instanceof Integer ? (Integer) buttonObj : null;
					if (colorId != null && colorId > 0) {
						dirct = resources.getDrawable(colorId);
						if (dirct != null) {
							((CompoundButton) view).setButtonDrawable(dirct);
						}
					}
				} else if (view instanceof EditText || view instanceof CompoundButton || view instanceof Button) {

				} else if (view instanceof ImageView) {
					ImageView imageView = (ImageView) view;

					String src = (String) styleAttr.get("android:src");
					// For an ImageView, src is honoured only as a "#" colour, and it is set as the
					// background colour.
					if (src != null && src.startsWith("#")) {
						imageView.setBackgroundColor(Color.parseColor(src));
					}
				} else if (view instanceof ListView) {
					// The divider and listSelector are each set only when stored as a positive
					// drawable id.
					drawable = null;

					Integer colorId = null;
					Object dividerObj = styleAttr.get("android:divider");
					colorId = dividerObj instanceof Integer ? (Integer) dividerObj : null;
					if (colorId != null && colorId > 0) {
						drawable = resources.getDrawable(colorId);
						((ListView) view).setDivider(drawable);
					}
					Object selectorObj = styleAttr.get("android:listSelector");
					colorId = selectorObj instanceof Integer ? (Integer) selectorObj : null;
					if (colorId != null && colorId > 0) {
						drawable = resources.getDrawable(colorId);
						((ListView) view).setSelector(drawable);
					}
				} else if (view instanceof SeekBar) {

				}
			}
		} catch (Resources.NotFoundException e) {
		}
	}

	/**
	 * Setting a background can replace the view's padding with the drawable's own padding, so the
	 * padding is saved first and restored afterwards.
	 */
	private void applyBackground(View view, Drawable drawable) {
		int paddingLeft = view.getPaddingLeft();
		int paddingTop = view.getPaddingTop();
		int paddingRight = view.getPaddingRight();
		int paddingBottom = view.getPaddingBottom();

		view.setBackgroundDrawable(drawable);
		view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}

	private void applyThumb(View v, Drawable thumbDrawable) {
		if (v instanceof SeekBar)
			((SeekBar) v).setThumb(thumbDrawable);
	}

	/**
	 * A progress drawable is rebuilt through wrapDrawable, so bitmap layers become rounded shapes
	 * and the progress layers are clipped.
	 */
	private void applyProgressDrawable(View v, Drawable originalDrawable) {
		if (v instanceof SeekBar) {
			SeekBar progress = (SeekBar) v;
			if (null != originalDrawable) {
				Drawable drawable = wrapDrawable(originalDrawable, false);
				progress.setProgressDrawable(drawable);
			}
		}
	}

	private void applyButtonDrawable(View v, Drawable originalDrawable) {
		if (v instanceof CheckBox) {
			CheckBox checkBox = (CheckBox) v;
			if (null != originalDrawable) {
				checkBox.setButtonDrawable(originalDrawable);
			}
		}
	}

	/**
	 * Rebuilds a LayerDrawable by wrapping each layer recursively, and clips only the layers whose
	 * id is progress or secondaryProgress. A BitmapDrawable becomes a rounded ShapeDrawable whose
	 * shader repeats the bitmap horizontally and clamps it vertically. Any other drawable type is
	 * returned unchanged.
	 */
	private Drawable wrapDrawable(Drawable originalDrawable, boolean clip) {
		Drawable drawable = originalDrawable;
		if (originalDrawable instanceof LayerDrawable) {
			LayerDrawable layerDrawable = (LayerDrawable) originalDrawable;
			int len = layerDrawable.getNumberOfLayers();
			Drawable[] drawables = new Drawable[len];

			int complexId;
			for (int i = 0; i < len; ++i) {
				complexId = layerDrawable.getId(i);
				drawables[i] = wrapDrawable(layerDrawable.getDrawable(i), complexId == android.R.id.progress || complexId == android.R.id.secondaryProgress);
			}

			LayerDrawable layerDrawable2 = new LayerDrawable(drawables);
			drawable = layerDrawable2;
			// Ids are copied after construction because the array constructor sets none. Without
			// them, the ProgressBar could not find the progress layer to change its level.
			for (int i = 0; i < len; ++i) {
				complexId = layerDrawable.getId(i);
				layerDrawable2.setId(i, complexId);
			}

		} else if (originalDrawable instanceof BitmapDrawable) {
	        Bitmap bitmap = ((BitmapDrawable) originalDrawable).getBitmap();
	        ShapeDrawable shapeDrawable = new ShapeDrawable(createRoundRectShape());
	        BitmapShader bitmapShader = new BitmapShader(bitmap,
	                Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
	        Paint paint = shapeDrawable.getPaint();
	        paint.setShader(bitmapShader);

	        if(clip){
		        // ClipDrawable shows a slice from the left in proportion to its level out of
		        // 10000, so level 5000 shows half the bar.
		        Drawable clipDrawable = new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
		        drawable = clipDrawable;
	        }
	        else{
	        	drawable = shapeDrawable;
	        }
		}

		return drawable;
	}

	Shape createRoundRectShape() {
        // The eight values are the x and y radii for the four corners, so every corner gets a
        // 5-pixel radius.
        float[] radius = new float[] { 5, 5, 5, 5, 5, 5, 5, 5, };
        return new RoundRectShape(radius, null, null);
    }

	private void loadStyles(String packageName) {
		int config = resources.getIdentifier("styles", "xml", packageName);
		if (0 == config)
			return;
		XmlResourceParser parser = resources.getXml(config);
		try {
			styles = new HashMap();
			String name;
			HashMap activeStyle = null;
			// The loop ends only at END_DOCUMENT or on an exception; the finally block closes the
			// parser in both cases.
			while (true) {
				switch (parser.next()) {
				case XmlResourceParser.START_TAG:
					name = parser.getName();
					if ("style".equals(name)) {
						activeStyle = new HashMap();
						// The style name is read from the first attribute, so the name must be the
						// first attribute written.
						String styleName = parser.getAttributeValue(0);
						styles.put(styleName, activeStyle);
					} else if ("item".equals(name)) {
						String property = parser.getAttributeValue(0);
						String propertyValue = parser.nextText();

						if (propertyValue.startsWith("@drawable/")) {
							int drawable = resources.getIdentifier(propertyValue.substring("@drawable/".length()), "drawable", packageName);

							activeStyle.put(property, Integer.valueOf(drawable));
						} else if (propertyValue.startsWith("@style/")) {
							activeStyle.put(property, propertyValue.substring("@style/".length()));
						} else {
							activeStyle.put(property, propertyValue);
						}
					}
					break;
				case XmlResourceParser.END_DOCUMENT:
					return;
				}
			}
		} catch (XmlPullParserException e) {
		} catch (IOException e) {
		} finally {
			parser.close();
		}

	}

}
