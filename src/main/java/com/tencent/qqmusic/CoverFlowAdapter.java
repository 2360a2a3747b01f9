/*
 * Builds each cover-flow gallery item as one bitmap: a square cover image, thin edge strips on
 * both sides, and a faded mirror image of the cover's lower part beneath it. getView picks the
 * cover from NetPageManager by the item's text, or a default drawable chosen by position, and
 * composes the layers on a canvas the size of the item. addReflection cuts the lower strip of the
 * scaled cover and fades it, and getView flips that strip before drawing it. Views are reused, so
 * each call first clears the image it held before.
 */
package com.tencent.qqmusic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.online.NetPageManager;
import com.tencent.qqmusiccommon.online.element.NetPageProtocolElement;
import com.tencent.qqmusiccommon.util.TmpCustomArrayAdapter;

public class CoverFlowAdapter extends TmpCustomArrayAdapter {
	/**
	 * Fallback covers, chosen by position modulo the array length; for example, position 9 of 7
	 * entries gives index 2.
	 */
	public static final int[] defaultIconIds = new int[] { 
		R.drawable.cover_flow1, R.drawable.cover_flow2, R.drawable.cover_flow3, R.drawable.cover_flow4, R.drawable.cover_flow5,
		R.drawable.cover_flow6, R.drawable.cover_flow7 };
	/**
	 * Used both to read resources and to construct new item views.
	 */
	private Context context4;
	private int selectedIndex = 0;
	
	public CoverFlowAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		
		context4 = context;
	}
	
	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids are only stable while the list order is.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		int iconWidth = (int)context4.getResources().getDimension(R.dimen.cover_flow_size);
		// The item is taller than it is wide by 10dp to leave room for the reflection; for
		// example, a 200px width at density 2 gives a 220px height.
		int iconHeight = (int) (iconWidth + 10*AppConfig.getDensity());

		ImageView coverImageView;
		if (convertView == null) {
			coverImageView = new ImageView(context4);
			coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			coverImageView.setLayoutParams(new Gallery.LayoutParams(iconWidth, iconHeight));
		} else {
			coverImageView = (ImageView) convertView;
		}
		
		// A recycled view would otherwise keep showing its previous cover; when pictures are
		// turned off it stays blank.
		coverImageView.setImageBitmap(null);
		coverImageView.destroyDrawingCache();
		
		NetPageProtocolElement element = (NetPageProtocolElement)getItem(position);
		// Each view carries its element so that other code can find the item from the view.
		coverImageView.setTag(element);
		
		NetPageManager.getInstance().isWifi();
		
		if (MusicPreferences.getMusicPreferences().isShowPicture()) {
			int id = position % defaultIconIds.length;
			
			try {
				// A null result falls back to the default icon for this position.
				Bitmap bitmap = NetPageManager.getInstance().getPic(element.text);
				if (null == bitmap) {
					BitmapDrawable drawable = (BitmapDrawable)context4.getResources().getDrawable(
							defaultIconIds[id]);
					bitmap = drawable.getBitmap();
				}
				// The item is composed off-screen on a transparent ARGB_8888 bitmap that has the
				// item's full size.
				Bitmap flippedBitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
				
				// content
				Canvas canvas = new Canvas(flippedBitmap);
		        // The cover is scaled to a square 14dp narrower than the item; for example, 200px
		        // at density 2 becomes 172x172.
		        Bitmap subbitmap1 = android.graphics.Bitmap.createScaledBitmap(bitmap, (int)(iconWidth-14*AppConfig.getDensity()), (int)(iconWidth-14*AppConfig.getDensity()), false);
				Rect src = new Rect(0, 0, subbitmap1.getWidth(), subbitmap1.getHeight());
				// The destination rectangle has the same size as the source, so no further scaling
				// happens; the 7dp offset leaves room for the left edge strip.
				Rect dst = new Rect((int) (7*AppConfig.getDensity()), 0, (int) (iconWidth-7*AppConfig.getDensity()), (int)(iconWidth-14*AppConfig.getDensity()));
				canvas.drawBitmap(subbitmap1, src, dst, null);
		        
				// edge_left
				Drawable drawable = (BitmapDrawable)context4.getResources().getDrawable(
						R.drawable.cover_default_edge_left);
				Bitmap subbitmap = ((BitmapDrawable)drawable).getBitmap();
				src.left = 0;
				src.top = 0;
				src.right = subbitmap.getWidth();
				src.bottom = subbitmap.getHeight();
				dst.left = 0;
				dst.top = 0;
				dst.right = (int) (7*AppConfig.getDensity());
				// The edge strips run down to iconWidth, which is 14dp below the cover's bottom,
				// so they also overlap the top of the reflection.
				dst.bottom = iconWidth;
				canvas.drawBitmap(subbitmap, src, dst, null);
				
				// edge_right
				drawable = (BitmapDrawable)context4.getResources().getDrawable(
						R.drawable.cover_default_edge_right);
				subbitmap = ((BitmapDrawable)drawable).getBitmap();
				src.left = 0;
				src.top = 0;
				src.right = subbitmap.getWidth();
				src.bottom = subbitmap.getHeight();
				// The right strip fills the last 7dp of the width, mirroring the left strip.
				dst.left = (int) (iconWidth-7*AppConfig.getDensity());
				dst.top = 0;
				dst.right = iconWidth;
				dst.bottom = iconWidth;
				canvas.drawBitmap(subbitmap, src, dst, null);
				
				// reflection
		        Bitmap reflectBitmap = addReflection(subbitmap1);
		        Matrix flipMatrix = new Matrix();
		        flipMatrix.setScale(1, -1);
		        // Flipping with scale (1, -1) puts the most opaque end of the faded strip at the
		        // top, next to the cover.
		        Bitmap flipBitmap = Bitmap.createBitmap(reflectBitmap, 0, 0, reflectBitmap.getWidth(), reflectBitmap.getHeight(), flipMatrix, false);
				// The reflection is placed directly under the cover; in the 200px example a 50px
				// strip starts at y=172 on a 220px canvas, so its last 2px are cut off.
				canvas.drawBitmap(flipBitmap, (int) (7*AppConfig.getDensity()), 0+subbitmap1.getHeight(), null);
				
				coverImageView.setImageBitmap(flippedBitmap);
			} catch (Error oe) {
				coverImageView.setImageResource(defaultIconIds[id]);
				oe.printStackTrace();
			} catch (Exception e) {
				coverImageView.setImageResource(defaultIconIds[id]);
				e.printStackTrace();
			}
		}

		return coverImageView;
	}
	
	/**
	 * Returns null for null input. Otherwise returns the bottom 18% plus 10dp of an ARGB_8888 copy,
	 * e.g. for 172px at density 2 it starts at y=121 and is 50px high.
	 */
	private Bitmap addReflection(Bitmap l_mainBitmap)
    {
        // For null input the parameter is returned unchanged, which is null.
        if (l_mainBitmap != null) {
            //返回图片的宽度和高度
            int width = l_mainBitmap.getWidth();
            int height = l_mainBitmap.getHeight();
          
            //根据图片生成新的bitmap
            Bitmap l_reflectionImage = l_mainBitmap.copy(Bitmap.Config.ARGB_8888, true);

            //截取图片下部作为倒影
            l_mainBitmap = Bitmap.createBitmap(l_reflectionImage, 0, (int)(height*0.82f)-(int) (AppConfig.getDensity()*10), width, (int)(height*0.18f)+(int) (AppConfig.getDensity()*10));
            
            //使用截取后的bitmap形成画布
            Canvas canvas = new Canvas(l_mainBitmap);
            
            // The gradient runs from alpha 0 at the top to 0x50 at the bottom, and DST_IN keeps
            // the image pixels only in proportion to that alpha, so the strip fades out toward its
            // top.
            Paint paint = new Paint();
            
            //生成线性渐变的幕布
            paint.setShader(new LinearGradient(0, 0, 0,
                    l_mainBitmap.getHeight(), 0x00ffffff, 0x50ffffff,
                    Shader.TileMode.CLAMP));
           
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            
            //幕布覆盖在图片上
            canvas.drawRect(0, 0, l_mainBitmap.getWidth(),l_mainBitmap.getHeight(), paint);
            
        }
        return l_mainBitmap;
    }



}
