/*
 * Builds and shows a popup grid of share targets, each given as a map whose "image" value is a
 * Bitmap and whose "text" value becomes its title. The constructor reads the display size once and
 * derives scale factors against a 1280x720 reference, which show and the inner adapter reuse for
 * every pixel size. show stores the list and listener, sizes a rounded root layout and a centered
 * GridView by orientation and item count, and wraps them in a PopupWindow. It then posts the
 * popup's display and slide-up animation to a Handler 10 ms later. The context must be an
 * Activity, since both the constructor and show cast it.
 */
package com.zaltevel.share.popup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zaltevel.plugin.share.DrawableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SharePopup {
	
	/**
	 * Callback taking the same map type the grid displays; show stores the instance in listener.
	 */
	public interface OnItemSelectedListener {
		void onItemSelected( HashMap<String, Object> selectedItem );
	}

	PopupWindow popupWindow;

	/**
	 * Replaced by the caller's list in show; the adapter reads that same list, so later changes to
	 * it reach the grid.
	 */
	List<HashMap<String, Object>> data_list = new ArrayList<HashMap<String, Object>>();

	OnItemSelectedListener listener;
	
	RelativeLayout rootLayout;

	private int width;

	private int height;

	private Context context;

	private boolean isLandscape;

	private float widthScale;

	private float heightScale;
	
	private int gridWidth = 0;
	
	/**
	 * Package-visible because the posted animation reads it as the slide-up start offset.
	 */
	int gridHeight = 0;
	
	public SharePopup( Context _context ) {
		context = _context;
		
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics( dm );
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		// scale factors relative to a 1280x720 reference layout
		if ( dm.heightPixels < dm.widthPixels ) {
			widthScale = screenWidth / 1280f;
			heightScale = screenHeight / 720f;
			isLandscape = true;
		} else {
			widthScale = screenWidth / 720f;
			heightScale = screenHeight / 1280f;
			isLandscape = false;
		}
	}
	
	public final void show( List<HashMap<String, Object>>data, OnItemSelectedListener _listener ) {
		data_list = data;
		listener = _listener;
		
		// The inner ternaries repeat the outer test, so landscape always scales by heightScale and
		// portrait by widthScale; at scale 1.5, landscape gives 1095x255 and portrait 885x465.
		if ( isLandscape ) {
			width = isLandscape ? (int) (730 * heightScale) : (int) (730 * widthScale);
			height = isLandscape ? (int) (170 * heightScale) : (int) (170 * widthScale);
		} else {
			width = isLandscape ? (int) (590 * heightScale) : (int) (590 * widthScale);
			height = isLandscape ? (int) (310 * heightScale) : (int) (310 * widthScale);
		}
		
		rootLayout = new RelativeLayout( context );
		LayoutParams rootParams = new LayoutParams( width, height );
		DrawableUtils.setRoundCornerBackgroundDrawable( rootLayout, 45, Color.WHITE, 1 );
		rootLayout.setLayoutParams( rootParams );
		
		GridView gridview = new GridView( context );
		int itemCount = data_list.size();
		// Landscape lays every item out in one row, 140 units per column; 5 items at scale 1.5
		// give a grid 1050 px wide and 225 px tall.
		if ( isLandscape ) {
			gridWidth =  isLandscape ? (int) ( itemCount * 140 * heightScale ) : (int) ( itemCount * 140 * widthScale );
			gridHeight = isLandscape ? (int) ( 150 * heightScale ) : (int) ( 150 * widthScale );
			LayoutParams gridParams = new LayoutParams( gridWidth, gridHeight );
			gridParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			gridview.setNumColumns( data_list.size() );
			gridview.setLayoutParams( gridParams );
		} else {
			// Portrait uses 4 columns 560 units wide once there are more than 3 items, and doubles
			// to 290 units of height for a second row past 4. Up to 3 items form a single row
			// sized by count, so an empty list gives width 0.
			if ( data_list.size() > 3 ) {
				gridWidth = isLandscape ? (int) ( 560 * heightScale ) : (int) ( 560 * widthScale );
				if ( data_list.size() > 4 ) {
					gridHeight = isLandscape ? (int) ( 290 * heightScale ) : (int) ( 290 * widthScale );
				} else {
					gridHeight = isLandscape ? (int) ( 150 * heightScale ) : (int) ( 150 * widthScale );
				}
				gridview.setNumColumns( 4 );
			} else {
				gridWidth = isLandscape ? (int) ( itemCount * 140 * heightScale ) : (int) ( itemCount * 140 * widthScale );
				gridHeight = isLandscape ? (int) ( 150 * heightScale ) : (int) ( 150 * widthScale );
				gridview.setNumColumns( data_list.size() );
			}
			LayoutParams gridParams = new LayoutParams( gridWidth, gridHeight );
			gridParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			gridview.setLayoutParams( gridParams );
		}
		gridview.setHorizontalSpacing( isLandscape ? (int) ( 5 * heightScale ) : (int) ( 5 * widthScale ));
		gridview.setVerticalSpacing( isLandscape ? (int) ( 5 * heightScale ) : (int) ( 5 * widthScale ));
		
		ShareAdapter adapter = new ShareAdapter( context, data_list );
		gridview.setAdapter( adapter );
		rootLayout.addView( gridview );
		
		// The window matches the root layout's size, and the non-null background is paired with
		// outside touch and focus.
		popupWindow = new PopupWindow( rootLayout, width, height );
		popupWindow.setBackgroundDrawable( new ColorDrawable() );
		popupWindow.setOutsideTouchable( true );
		popupWindow.setFocusable( true );
	
		Rect bounds = new Rect();
		final View decorView = ((Activity) context).getWindow().getDecorView();
		decorView.getWindowVisibleDisplayFrame( bounds );

		// Gap above the bottom edge: 15 reference units, so 22 px at scale 1.5.
		final int offsetY = isLandscape ? (int) ( 15 * heightScale ) : (int) ( 15 * widthScale );
		
		try {
			// Showing happens in a Runnable posted 10 ms later rather than inline, and exceptions
			// there or when posting are only printed.
			new Handler().postDelayed( new Runnable() {
				
				@Override
				public void run() {
					try {
						popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, offsetY);
						
		                // Slides the root layout up from 95% of the grid height to 0 over 400 ms;
		                // a 225 px grid starts at y = 213.75.
		                ObjectAnimator animator = ObjectAnimator.ofFloat( rootLayout, "y", gridHeight * 0.95f, 0 );
		    			animator.setDuration(400);
		                
		                AnimatorSet set = new AnimatorSet();
		                set.play( animator );
		                set.start();
					} catch ( Exception e ) {
						e.printStackTrace();
					}
				}
			}, 10 );
		} catch ( Exception e ) {
			e.printStackTrace();
		}

		// These run before the posted Runnable, which the Handler delivers later on this thread's
		// looper, so the selector and click handling are set before the popup appears.
		gridview.setSelector( new ColorDrawable( Color.parseColor( "#FCFCFC" ) ) );
		gridview.setOnItemClickListener( new ItemClickListener( this ) );
	}
	
	/**
	 * The ArrayAdapter superclass is given no list; getCount and getView read items directly
	 * instead.
	 */
	final class ShareAdapter extends ArrayAdapter<HashMap<String, Object>> {
		
		private List<HashMap<String, Object>> items;
		
		private SharePopup popup;

		public ShareAdapter( Context context, List<HashMap<String, Object>> data ) {
			super( context, 0 );
			this.popup = SharePopup.this;
			this.items = data;
		}
		
		@Override
		public final int getCount() {
			return items.size();
		}
		
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			
			// Builds a cell's view tree only when there is no recycled view, and keeps its child
			// views in a ViewHolder tag so reuse skips the lookup.
			if ( convertView == null) {
				holder = new ViewHolder();
				
				// A square cell of 140 reference units, matching the per-column width used when
				// sizing the grid in show.
				int itemHolderSize = isLandscape ? (int) ( 140f * heightScale ) : (int) ( 140f * widthScale );
				RelativeLayout itemLayout = new RelativeLayout( popup.context );
				itemLayout.setLayoutParams( new AbsListView.LayoutParams(itemHolderSize, itemHolderSize) );
				
				RelativeLayout itemHolder = new RelativeLayout( popup.context );
				itemHolder.setLayoutParams( new RelativeLayout.LayoutParams( itemHolderSize, itemHolderSize ));
				itemLayout.addView( itemHolder );
				
				// An 80-unit icon pinned to the top and a title pinned to the bottom share each
				// cell; title text size is set in raw pixels, so it scales with the same factor.
				int iconSize = isLandscape ? (int) ( 80f * heightScale ) : (int) ( 80f * widthScale );
				ImageView iconView = new ImageView( popup.context );
				RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams( iconSize, iconSize );
				iconParams.addRule( RelativeLayout.ALIGN_PARENT_TOP );
				iconParams.addRule( RelativeLayout.CENTER_HORIZONTAL );
				iconParams.topMargin = isLandscape ? (int) ( 15 * heightScale ) : (int) ( 15 * widthScale );
				iconView.setLayoutParams( iconParams );
				holder.iconView = iconView;
				itemHolder.addView( iconView );
			
				TextView titleView = new TextView( popup.context );
				RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
				titleParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
				titleParams.addRule( RelativeLayout.CENTER_HORIZONTAL );
				titleParams.bottomMargin = isLandscape ? (int) ( 5 * heightScale ) : (int) ( 5 * widthScale );
				titleView.setLayoutParams( titleParams );
				titleView.setTextSize( TypedValue.COMPLEX_UNIT_PX, isLandscape ? (int) ( 22 * heightScale ) : (int) ( 22 * widthScale ));
				titleView.setGravity( Gravity.CENTER );
				titleView.setTextColor( Color.parseColor( "#525252" ) );
				holder.titleView = titleView;
				itemHolder.addView( titleView );
				
				convertView = itemLayout;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Each item must map "image" to a Bitmap and "text" to a non-null value, or the cast
			// or toString throws here.
			holder.iconView.setImageBitmap( (Bitmap) items.get(position).get( "image" ) );
			holder.titleView.setText( items.get(position).get( "text" ).toString());
			
			return convertView;
		}
		
		/**
		 * Per-cell cache of the icon and title views, stored as the cell's tag.
		 */
		final class ViewHolder {
			private ImageView iconView;
			private TextView titleView;
		}
	}
}
