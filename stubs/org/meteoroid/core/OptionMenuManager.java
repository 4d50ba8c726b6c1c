// Stand-in for the J2ME layer (Meteoroid emulator): the activity's options menu, About and Exit.
package org.meteoroid.core;

import android.view.Menu;
import android.view.MenuItem;

import com.cylazo.tom.pkdmg4.MeteoroidActivity;
import com.cylazo.tom.pkdmg4.R;

public class OptionMenuManager
{
	private static Menu menu;

	public static boolean isEmpty()
	{
		return menu == null || menu.size() == 0;
	}

	public static void onPrepareOptionsMenu(Menu m)
	{
		menu = m;
		if (m.findItem(MeteoroidActivity.OPTIONMENU_ABOUT) == null) {
			m.add(Menu.NONE, MeteoroidActivity.OPTIONMENU_ABOUT, 0, R.string.about);
			m.add(Menu.NONE, MeteoroidActivity.OPTIONMENU_EXIT, 1, R.string.exit_ok);
		}
	}

	public static void onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == MeteoroidActivity.OPTIONMENU_ABOUT)
			MeteoroidActivity.instance.showAbout();
		else if (item.getItemId() == MeteoroidActivity.OPTIONMENU_EXIT)
			MeteoroidActivity.instance.showExit();
	}

	public static void recycle()
	{
		menu = null;
	}
}
