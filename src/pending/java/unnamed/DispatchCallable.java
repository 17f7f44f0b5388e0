/*
 * Runs one of six jobs chosen by taskType and reads its inputs by casting target and payload. The
 * jobs are a download-manager call, running a wrapped callable and then releasing a latch,
 * delivering a messaging intent to the app's own service, writing data to a private file, and
 * storing people list or people detail data from an API result. Whoever builds it must pair
 * taskType with a target and payload of the types that branch expects, or the casts in call throw
 * ClassCastException.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;

import com.brightcove.player.network.DownloadManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import tv.zenbetix.people.data.network.pojo.PeopleDetail;
import tv.zenbetix.people.data.network.response.ApiDetailResponse;
import tv.zenbetix.people.data.network.response.ApiResponse;
import tv.zenbetix.people.data.network.response.DataItemResponse;
import tv.zenbetix.people.data.network.response.DataResponse;

public final class DispatchCallable implements Callable {
   /**
    * Selects the branch in call. Values 0 to 4 each have their own case, and any other value runs
    * the people-detail branch.
    */
   public final int taskType;
   public final Object target;
   public final Object payload;

   public DispatchCallable(int taskType, Object target, Object payload) {
      this.taskType = taskType;
      this.target = target;
      this.payload = payload;
   }

   /**
    * Used by case 3. The target must be a StorageTask and the payload its data, and the payload's
    * string form is written as UTF-8 bytes.
    */
   private final void writeToFile() throws IOException {
      StorageTask task = (StorageTask)this.target;
      StorageData data = (StorageData)this.payload;
      StorageFile file = task.file;
      // Locking the StorageFile object makes writes to the same file from concurrent tasks run one
      // at a time, so their bytes never interleave.
      synchronized (file) {
         // Mode 0 is Context.MODE_PRIVATE, so the file is created or replaced rather than appended
         // to, and each call leaves only the latest data.
         FileOutputStream stream = file.context.openFileOutput(file.fileName, 0);
         try {
            stream.write(data.toString().getBytes("UTF-8"));
         } finally {
            // Closed in finally so a failed write still releases the stream; the IOException then
            // propagates out of call.
            stream.close();
         }
      }
   }

   @Override
   public final Object call() throws Exception {
      int taskType = this.taskType;
      // Cases 4 and default set this to 0 to skip storing the result.
      int proceed = 1;
      switch (taskType) {
      case 0:
         return DownloadManager.g((DownloadManager)this.target, (Long)this.payload);
      case 1: {
         ResultHolder holder = (ResultHolder)this.target;
         Callable callable = (Callable)this.payload;
         Intrinsics.checkNotNullParameter(holder, "this$0");
         Object latchObject = holder.latch;
         Intrinsics.checkNotNullParameter(callable, "$callable");

         // The latch is counted down even when the callable throws, so a thread waiting on it is
         // not left blocked, and the exception still propagates.
         try {
            holder.result = callable.call();
         } finally {
            CountDownLatch latch = (CountDownLatch)latchObject;
            if (latch != null) {
               latch.countDown();
            }
         }

         return null;
      }
      case 2: {
         Context context = (Context)this.target;
         Intent message = (Intent)this.payload;
         // Read only to make sure the holder class is initialized.
         Object lock = Constants.LOCK;
         MessagingRegistry registry = MessagingRegistry.getInstance();
         // The new intent below carries no message. The message goes into the shared registry
         // queue before the service is started.
         registry.pendingMessages.offer(message);
         Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
         intent.setPackage(context.getPackageName());
         String serviceName = null;
         resolve: {
            // The service name is resolved once and cached under the registry lock, and later
            // calls reuse it without asking the package manager.
            synchronized (registry) {
               String cached = registry.cachedServiceName;
               if (cached != null) {
                  serviceName = cached;
               } else {
                  ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
                  if (info != null) {
                     ServiceInfo serviceInfo = info.serviceInfo;
                     if (serviceInfo != null) {
                        if (context.getPackageName().equals(serviceInfo.packageName)) {
                           String name = serviceInfo.name;
                           if (name != null) {
                              // A name starting with "." is relative to the package; for example,
                              // package a.b with name .Svc gives a.b.Svc.
                              if (name.startsWith(".")) {
                                 registry.cachedServiceName = context.getPackageName() + serviceInfo.name;
                              } else {
                                 registry.cachedServiceName = serviceInfo.name;
                              }
                              serviceName = registry.cachedServiceName;
                              break resolve;
                           }
                        }
                        // A resolved service that sits in another package or has no name is not
                        // cached, so the next call resolves it again.
                        Log.e("FirebaseMessaging", "Error resolving target intent service, skipping classname enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name);
                        break resolve;
                     }
                  }
                  Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement");
               }
            }
         }

         // With no class name the intent keeps only its action and package, so the system picks
         // the matching service.
         if (serviceName != null) {
            intent.setClassName(context.getPackageName(), serviceName);
         }

         // Result codes are -1 when the service started, 404 when no service was found, 401 on
         // SecurityException and 402 on IllegalStateException.
         int resultCode = -1;
         try {
            ComponentName component;
            if (registry.useWakefulService(context)) {
               component = WakeLockHelper.startWakefulService(context, intent);
            } else {
               component = context.startService(intent);
            }

            if (component == null) {
               Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
               resultCode = 404;
            }
         } catch (SecurityException e) {
            Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e);
            resultCode = 401;
         } catch (IllegalStateException e) {
            Log.e("FirebaseMessaging", "Failed to start service while in background: " + e);
            resultCode = 402;
         }

         return resultCode;
      }
      case 3:
         writeToFile();
         return null;
      case 4: {
         ApiResult result = (ApiResult)this.target;
         PeopleListUseCase useCase = (PeopleListUseCase)this.payload;
         Intrinsics.checkNotNullParameter(useCase, "this$0");
         // The list is stored only for a successful result that is not a cached one. A null body,
         // data or item list leaves the data source unchanged.
         if (result == null || !result.isSuccessful()) {
            proceed = 0;
         }

         if (proceed != 0 && !ResultChecks.isCachedResult(result)) {
            ApiResponse response = (ApiResponse)result.body;
            if (response != null) {
               DataResponse data = response.data;
               if (data != null) {
                  List items = (List)data.items;
                  if (items != null) {
                     useCase.dataSource.setItems(items);
                  }
               }
            }
         }

         return Unit.INSTANCE;
      }
      default: {
         ApiResult result = (ApiResult)this.target;
         PeopleDetailUseCase useCase = (PeopleDetailUseCase)this.payload;
         Intrinsics.checkNotNullParameter(useCase, "this$0");
         // Unlike case 4, isSuccessful is not checked here, so any non-null, non-cached result
         // whose body holds a detail item is stored.
         if (result == null || ResultChecks.isCachedResult(result)) {
            proceed = 0;
         }

         if (proceed != 0) {
            ApiDetailResponse response = (ApiDetailResponse)result.body;
            if (response != null) {
               DataItemResponse data = response.data;
               if (data != null) {
                  PeopleDetail detail = (PeopleDetail)data.item;
                  if (detail != null) {
                     useCase.dataSource.setPeopleDetail(detail);
                  }
               }
            }
         }

         return Unit.INSTANCE;
      }
      }
   }
}
