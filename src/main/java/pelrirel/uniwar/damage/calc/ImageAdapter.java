/*
 * Builds list cells that show each provider's image at a pixel size derived from a dp setting,
 * with the name overlaid when non-empty. The position in SelectedItem gets a different background.
 * setSelectedItem and setUnitSize call notifyDataSetChanged so views are rebuilt, while setUnits
 * only clamps the selection.
 */
package pelrirel.uniwar.damage.calc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageAdapter extends BaseAdapter { 
	private ImageNameProvider[] _units; 
	private Context _context; 
	public int SelectedItem;  
	private int mGalleryItemBackground;
	private int _selectedItemBackground;
	private int _size;
	private int _originalSize;
	
    public ImageAdapter(Context c
    ,int unitSize, ImageNameProvider[] units, int itemBackground, int selectedItemBackground) { 
    	_units = units;    	
        _context = c;
        _size = Math.round( convertToPixels(unitSize) );
        mGalleryItemBackground = itemBackground;
        _selectedItemBackground = selectedItemBackground;        
        // Fixed 52dp reference size against which the name text is scaled.
        _originalSize = Math.round( convertToPixels(52) );
    } 
     
    public int getCount() { 
        return _units.length; 
    } 
  
    public Object getItem(int position) { 
        return _units[position]; 
    } 
     
    public long getItemId(int position) { 
        return position; 
    } 
     
	@SuppressLint({"ParserError", "ParserError"}) 
    public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are built fresh on each call and convertView is ignored; a null entry yields a
		// null view.
		FrameLayout frame = null;
		final ImageNameProvider unit = _units[position];
        if (unit != null) {
        	final String name = unit.getName(_context);
        	boolean bHasName = name.length() > 0;
			final AbsListView.LayoutParams params = new AbsListView.LayoutParams(_size, _size); 
			ImageView imageView = new ImageView(_context);
		    imageView.setImageResource(unit.getImageId()); 
		    imageView.setLayoutParams(params);             
		    // getItemId returns the position itself, so this is simply SelectedItem.
		    final int itemId = (int)getItemId(SelectedItem);    
		    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		    imageView.setBackgroundResource(            
		        position == itemId
		        		? _selectedItemBackground 
		        		: mGalleryItemBackground
		    );
		    
		    frame = new FrameLayout(_context);
	        frame.setLayoutParams(params);
		    frame.addView(imageView);
		    
		    // Text size is 8 scaled by item size over the 52dp reference with integer division, so
		    // a 78dp item gives 12 and a 40dp item gives 6.
		    if (bHasName) {
		    	TextView textView = new TextView(_context);
		    	textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			    textView.setText(name);
			    // text size scales with the item size
			    textView.setTextSize(_size*8/_originalSize);
			    textView.setTextColor(Color.LTGRAY);
			    frame.addView(textView);
		    }
		}

		return frame;
    } 
    
    public Object getSelectedItem() {
    	return getItem(SelectedItem);
    }
    
    public void setSelectedItem(int position) {
    	SelectedItem = position;
    	notifyDataSetChanged();
    }
    
    public static float convertToPixels(Context context, int nDP)
    {
       Resources r = context.getResources();

       // Converts density-independent pixels to physical pixels using the display density, so 52dp
       // on a 2.0-density screen is 104px.
       return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, nDP, r.getDisplayMetrics());

    }
    
    public float convertToPixels(int nDP)
    {
       return convertToPixels(_context, nDP);
    }

	public void setUnits(ImageNameProvider[] units) {
		_units = units;
		// Resets the selection to the first item when it no longer fits the new array; no change
		// notification is sent here.
		if( SelectedItem >= _units.length)
			SelectedItem = 0;
	}
	
	public int getSelectedIndex() {
		return SelectedItem;
	}

	public void setUnitSize(int unitSize) {
		int size = Math.round( convertToPixels(unitSize) );
		// Only rebuilds views when the rounded pixel size actually changes.
		if (size != _size) {
			_size = size;
			notifyDataSetChanged();
		}
	}
}
