/*
 * Each constant loads its icon once from the classpath folder /ui/, for example xm_sp_calib gives
 * /ui/xm-sp-calib.png.
 */
package fr.welrator.tools.ui.resources;

import java.net.URL;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

public enum Icons {
	arrow_down,
	arrow_up,
	audio_volume,
	audio_volume_muted,
	media_playback_start,
	media_playback_stop,
	validation_error,
	xm_count,
	xm_local,
	xm_peak,
	xm_pha,
	xm_sp_calib,
	xm_sp_move,
	xm_sp_std,
	xm_st_pos, erreur;
	
	private final ImageIcon icon;

	private Icons() {
		icon = loadIcon(name().replace('_', '-')+".png");
	}
	
	public ImageIcon getIcon() {
		return icon;
	}
	
	public ImageIcon getGrayIcon() {
		return toGray(icon);
	}
	
	private static ImageIcon loadIcon(String iconName) {
		URL url = Icons.class.getResource("/ui/"+iconName);
		// A missing resource leaves the constant's icon null.
		if(url == null)
			return null;
		return new ImageIcon(url);
	}
	
	public static ImageIcon toGray(ImageIcon icon) {
		// A new gray image is built on every call and is not cached.
		return new ImageIcon(GrayFilter.createDisabledImage(icon.getImage()));
	}
	
}
