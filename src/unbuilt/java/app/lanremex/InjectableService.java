/*
 * Base Android service that lazily builds one component per instance and uses it to inject the
 * service's fields once, before the inherited onCreate runs.
 */
package app.lanremex;

import android.app.Service;

import com.dalvavel.netmonitor.service.NetmonitorService;

import gl.b_2;

public abstract class InjectableService extends Service implements b_2{
	private volatile el.g_2 component;
	private final Object lock = new Object();
	private boolean injected = false;
	
	public final el.g_2 getComponent(){
		// Double-checked locking: the volatile field lets the unlocked check see a fully built
		// component, and the second check under the lock stops two threads from each building one.
		if(component == null){
			synchronized(lock){
				if(component == null){
					component = createComponent();
				}
			}
		}
		return component;
	}

	protected el.g_2 createComponent(){
		return new el.g_2(this);
	}

	@Override
	public final Object c(){
		return getComponent().c();
	}

	protected void injectMembers(){
		if(!injected){
			injected = true;
			ServiceInjector injector = (ServiceInjector)c();
			NetmonitorService service = (NetmonitorService)gl.d_2.a(this);
			injector.inject(service);
		}
	}

	@Override
	public void onCreate(){
		injectMembers();
		super.onCreate();
	}
}
