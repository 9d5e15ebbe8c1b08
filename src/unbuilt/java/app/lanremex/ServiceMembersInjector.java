/*
 * Static helpers that each assign one dependency straight into a field of NetmonitorService, so
 * those fields must be visible from this package and cannot be final. They do no checks, overwrite
 * any earlier value and can be called in any order; the monitoring state field receives a
 * MonitoringStateFlow.
 */
package app.lanremex;

import app.ads.AirplaneModeChecker;
import app.notification.NetmonitorNotificationHelper;

import com.dalvavel.netmonitor.service.NetmonitorService;

import um.o0_2;

public abstract class ServiceMembersInjector{
	public static void injectNotificationHelper(NetmonitorService netmonitorService, NetmonitorNotificationHelper netmonitorNotificationHelper){
		netmonitorService.notificationHelper = netmonitorNotificationHelper;
	}

	public static void injectNetmonitorManager(NetmonitorService netmonitorService, NetmonitorManager netmonitorManager){
		netmonitorService.netmonitorManager = netmonitorManager;
	}

	public static void injectMonitoringStateRepository(NetmonitorService netmonitorService, MonitoringStateFlow monitoringStateFlow){
		netmonitorService.monitoringStateRepository = monitoringStateFlow;
	}

	public static void injectAirplaneModeUseCase(NetmonitorService netmonitorService, AirplaneModeChecker airplaneModeChecker){
		netmonitorService.airplaneModeUseCase = airplaneModeChecker;
	}

	public static void injectDefaultScope(NetmonitorService service, o0_2 defaultScope){
		service.defaultScope = defaultScope;
	}
}
