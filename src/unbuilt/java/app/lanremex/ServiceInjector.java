/*
 * Injects dependencies into a NetmonitorService instance passed in.
 */
package app.lanremex;

import com.dalvavel.netmonitor.service.NetmonitorService;

public interface ServiceInjector{
	public abstract void inject(NetmonitorService service);
}
