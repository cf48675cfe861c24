package app.parcel;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import activity.ActivityConnection;
import activity.ActivityEvent;
import activity.ActivityList;
import activity.ActivityResult;
import app.listeners.Analytics;
import auth.AuthToken;
import client.ApiResult;
import client.ClientIdentity;
import client.ConnectionInfo;
import geo.GeoFence;
import geo.GeoFlags;
import geo.GeoRequest;
import geo.GeoRequestList;
import geo.GeoStatus;
import geo.GeoWindow;
import misc.MiscParcel;
import records.ClientBundle;
import records.LocationRecord;
import records.LocationRequestInfo;
import records.LocationSettings;
import records.TcpClientIdentity;
import settings.AppSettingsLauncher;
import signin.SignInRecord;
import wearable.WearableNode;

import java.util.ArrayList;
import java.util.List;

public final class ParcelCreator implements Parcelable.Creator {
  public final int type;

  public ParcelCreator(int type) {
    this.type = type;
  }

  /**
   * Writes data into the provided {@link Parcel} used to pass the {@link LocationRecord} object across
   * processes.
   *
   * @param settings Record to be parceled.
   * @param out      Parcel to be used to serialize the object in.
   */
  public static void writeSettings(LocationRecord settings, Parcel out) {
    int dataPosition = AppSettingsLauncher.beginObjectHeader(out, 20293);
    AppSettingsLauncher.writeInt(out, 1, settings.version);
    AppSettingsLauncher.writeString(out, 2, settings.name);
    AppSettingsLauncher.writeLong(out, 3, settings.timestamp);
    Long l = settings.longValue;
    if (l != null) {
      // header of field 4 with an 8-byte size
      out.writeInt(524292);
      out.writeLong(l);
    }
    AppSettingsLauncher.writeString(out, 6, settings.stringValue);
    AppSettingsLauncher.writeString(out, 7, settings.source);
    Double d = settings.doubleValue;
    if (d != null) {
      // header of field 8 with an 8-byte size
      out.writeInt(524296);
      out.writeDouble(d);
    }
    AppSettingsLauncher.finishObjectHeader(out, dataPosition);
  }

  public static void writeRequest(LocationRequestInfo request, Parcel out, int flags) {
    int dataPosition = AppSettingsLauncher.beginObjectHeader(out, 20293);
    AppSettingsLauncher.writeString(out, 2, request.label);
    AppSettingsLauncher.writeParcelable(out, 3, request.bundle, flags);
    AppSettingsLauncher.writeString(out, 4, request.source);
    AppSettingsLauncher.writeLong(out, 5, request.time);
    AppSettingsLauncher.finishObjectHeader(out, dataPosition);
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    switch (type) {
      case 0: {
        int end = Analytics.validateObjectHeader(parcel);
        long l2 = Long.MAX_VALUE;
        LocationRequest request = null;
        ArrayList clients = null;
        String str1 = null;
        String str2 = null;
        boolean bool = false;
        boolean bool2 = false;
        boolean bool3 = false;
        boolean bool4 = false;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              request = (LocationRequest) Analytics.createParcelable(
                  parcel, header, LocationRequest.CREATOR);
              break;
            case '\u0005':
              clients = Analytics.createTypedList(parcel, header, ClientIdentity.CREATOR);
              break;
            case '\b':
              bool = Analytics.readBoolean(parcel, header);
              break;
            case '\t':
              bool2 = Analytics.readBoolean(parcel, header);
              break;
            case '\n':
              str1 = Analytics.createString(parcel, header);
              break;
            case '\u000b':
              bool3 = Analytics.readBoolean(parcel, header);
              break;
            case '\f':
              bool4 = Analytics.readBoolean(parcel, header);
              break;
            case '\r':
              str2 = Analytics.createString(parcel, header);
              break;
            case '\u000e':
              l2 = Analytics.readLong(parcel, header);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new InternalLocationRequest(request, clients, bool, bool2, str1, bool3, bool4, str2, l2);
      }
      case 1: {
        int end = Analytics.validateObjectHeader(parcel);
        InternalLocationRequest geofencingRequest2 = null;
        IBinder binder = null;
        IBinder binder2 = null;
        PendingIntent pendingIntent = null;
        IBinder binder3 = null;
        String str3 = null;
        int i2 = 1;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              i2 = Analytics.readInt(parcel, header);
              break;
            case '\u0002':
              geofencingRequest2 = (InternalLocationRequest) Analytics.createParcelable(
                  parcel, header, InternalLocationRequest.CREATOR);
              break;
            case '\u0003':
              binder = Analytics.readIBinder(parcel, header);
              break;
            case '\u0004':
              pendingIntent = (PendingIntent) Analytics.createParcelable(
                  parcel, header, PendingIntent.CREATOR);
              break;
            case '\u0005':
              binder2 = Analytics.readIBinder(parcel, header);
              break;
            case '\u0006':
              binder3 = Analytics.readIBinder(parcel, header);
              break;
            case '\b':
              str3 = Analytics.createString(parcel, header);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new LocationUpdateData(i2, geofencingRequest2, binder, binder2, pendingIntent, binder3, str3);
      }
      case 2: {
        int end = Analytics.validateObjectHeader(parcel);
        SharedItems defaultItems = SharedItemsHolder.DEFAULT;
        List list = ItemLists.EMPTY;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        CallerInfo decodePath = null;
        int k2 = 0;
        int j2 = 0;
        int l3 = 0;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              k2 = Analytics.readInt(parcel, header);
              break;
            case '\u0002':
              j2 = Analytics.readInt(parcel, header);
              break;
            case '\u0003':
              str4 = Analytics.createString(parcel, header);
              break;
            case '\u0004':
              str5 = Analytics.createString(parcel, header);
              break;
            case '\u0005':
              l3 = Analytics.readInt(parcel, header);
              break;
            case '\u0006':
              str6 = Analytics.createString(parcel, header);
              break;
            case '\u0007':
              decodePath = (CallerInfo) Analytics.createParcelable(
                  parcel, header, CallerInfo.CREATOR);
              break;
            case '\b':
              list = Analytics.createTypedList(parcel, header, WearableNode.CREATOR);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new CallerInfo(k2, j2, str4, str5, str6, l3, list, decodePath);
      }
      case 3: {
        int end = Analytics.validateObjectHeader(parcel);
        Status geofencingResult2 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              geofencingResult2 = (Status) Analytics.createParcelable(
                  parcel, header, Status.CREATOR);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new StatusResult(geofencingResult2);
      }
      case 4: {
        int end = Analytics.validateObjectHeader(parcel);
        Status status3 = null;
        GeoFlags geofencingStatus2 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              status3 = (Status) Analytics.createParcelable(
                  parcel, header, Status.CREATOR);
              break;
            case '\u0002':
              geofencingStatus2 = (GeoFlags) Analytics.createParcelable(
                  parcel, header, GeoFlags.CREATOR);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new GeoStatus(status3, geofencingStatus2);
      }
      case 5: {
        int end = Analytics.validateObjectHeader(parcel);
        boolean front2 = false;
        boolean left2 = false;
        boolean right2 = false;
        boolean bottom2 = false;
        boolean jaw = false;
        boolean pitch = false;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              front2 = Analytics.readBoolean(parcel, header);
              break;
            case '\u0002':
              left2 = Analytics.readBoolean(parcel, header);
              break;
            case '\u0003':
              right2 = Analytics.readBoolean(parcel, header);
              break;
            case '\u0004':
              bottom2 = Analytics.readBoolean(parcel, header);
              break;
            case '\u0005':
              jaw = Analytics.readBoolean(parcel, header);
              break;
            case '\u0006':
              pitch = Analytics.readBoolean(parcel, header);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new GeoFlags(front2, left2, right2, bottom2, jaw, pitch);
      }
      case 6: {
        int end = Analytics.validateObjectHeader(parcel);
        long longitudinalMinimum = -1L;
        long longitudinalMaximum = -1L;
        int verticalMinimum = 1;
        int verticalMaximum = 1;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              verticalMinimum = Analytics.readInt(parcel, header);
              break;
            case '\u0002':
              verticalMaximum = Analytics.readInt(parcel, header);
              break;
            case '\u0003':
              longitudinalMinimum = Analytics.readLong(parcel, header);
              break;
            case '\u0004':
              longitudinalMaximum = Analytics.readLong(parcel, header);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new GeoWindow(verticalMinimum, verticalMaximum, longitudinalMinimum, longitudinalMaximum);
      }
      case 7: {
        int end = Analytics.validateObjectHeader(parcel);
        WorkSource source2 = new WorkSource();
        long start = Long.MAX_VALUE;
        long expiration = Long.MAX_VALUE;
        String str7 = null;
        CallerInfo initializer3 = null;
        int requestCode = 0;
        int j6 = 102;
        boolean bool10 = false;
        int n9 = 0;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              start = Analytics.readLong(parcel, header);
              break;
            case '\u0002':
              requestCode = Analytics.readInt(parcel, header);
              break;
            case '\u0003':
              j6 = Analytics.readInt(parcel, header);
              break;
            case '\u0004':
              expiration = Analytics.readLong(parcel, header);
              break;
            case '\u0005':
              bool10 = Analytics.readBoolean(parcel, header);
              break;
            case '\u0006':
              source2 = (WorkSource) Analytics.createParcelable(parcel, header, WorkSource.CREATOR);
              break;
            case '\u0007':
              n9 = Analytics.readInt(parcel, header);
              break;
            case '\b':
              str7 = Analytics.createString(parcel, header);
              break;
            case '\t':
              initializer3 = (CallerInfo) Analytics.createParcelable(
                  parcel, header, CallerInfo.CREATOR);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new GeoRequest(start, requestCode, j6, expiration, bool10, n9, str7, source2, initializer3);
      }
      case 8: {
        int end = Analytics.validateObjectHeader(parcel);
        long rawValue2 = Long.MAX_VALUE;
        String str8 = null;
        CallerInfo initializer = null;
        int expiration2 = 0;
        boolean bool3 = false;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              rawValue2 = Analytics.readLong(parcel, header);
              break;
            case '\u0002':
              expiration2 = Analytics.readInt(parcel, header);
              break;
            case '\u0003':
              bool3 = Analytics.readBoolean(parcel, header);
              break;
            case '\u0004':
              str8 = Analytics.createString(parcel, header);
              break;
            case '\u0005':
              initializer = (CallerInfo) Analytics.createParcelable(
                  parcel, header, CallerInfo.CREATOR);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new GeoFence(rawValue2, expiration2, bool3, str8, initializer);
      }
      case 9: {
        int end = Analytics.validateObjectHeader(parcel);
        long j16 = 0L;
        GeoWindow[] windows2 = null;
        int k12 = 1000;
        int i14 = 1;
        int j14 = 1;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              i14 = Analytics.readInt(parcel, header);
              break;
            case '\u0002':
              j14 = Analytics.readInt(parcel, header);
              break;
            case '\u0003':
              j16 = Analytics.readLong(parcel, header);
              break;
            case '\u0004':
              k12 = Analytics.readInt(parcel, header);
              break;
            case '\u0005':
              windows2 = (GeoWindow[]) Analytics.createTypedArray(
                  parcel, header, GeoWindow.CREATOR);
              break;
            case '\u0006':
              Analytics.readBoolean(parcel, header);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new LocationAvailability(k12, i14, j14, j16, windows2);
      }
      case 10: {
        int end = Analytics.validateObjectHeader(parcel);
        WorkSource source = new WorkSource();
        long start22 = -1L;
        long expiration22 = Long.MAX_VALUE;
        long interval22 = Long.MAX_VALUE;
        long q23 = 0L;
        long timeout = 3600000L;
        String str13 = null;
        CallerInfo initializer22 = null;
        long minUpdateIntervalMillis = 600000L;
        int j23 = 102;
        int requestCode23 = Integer.MAX_VALUE;
        float smallestDisplacement = 0.0f;
        boolean bool23 = false;
        int i19 = 0;
        int i21 = 0;
        boolean bool22 = false;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              j23 = Analytics.readInt(parcel, header);
              break;
            case '\u0002':
              timeout = Analytics.readLong(parcel, header);
              break;
            case '\u0003':
              minUpdateIntervalMillis = Analytics.readLong(parcel, header);
              break;
            case '\u0005':
              expiration22 = Analytics.readLong(parcel, header);
              break;
            case '\u0006':
              requestCode23 = Analytics.readInt(parcel, header);
              break;
            case '\u0007':
              Analytics.checkFieldSize(parcel, header, 4);
              smallestDisplacement = parcel.readFloat();
              break;
            case '\b':
              q23 = Analytics.readLong(parcel, header);
              break;
            case '\t':
              bool23 = Analytics.readBoolean(parcel, header);
              break;
            case '\n':
              interval22 = Analytics.readLong(parcel, header);
              break;
            case '\u000b':
              start22 = Analytics.readLong(parcel, header);
              break;
            case '\f':
              i19 = Analytics.readInt(parcel, header);
              break;
            case '\r':
              i21 = Analytics.readInt(parcel, header);
              break;
            case '\u000e':
              str13 = Analytics.createString(parcel, header);
              break;
            case '\u000f':
              bool22 = Analytics.readBoolean(parcel, header);
              break;
            case '\u0010':
              source = (WorkSource) Analytics.createParcelable(parcel, header, WorkSource.CREATOR);
              break;
            case '\u0011':
              initializer22 = (CallerInfo) Analytics.createParcelable(
                  parcel, header, CallerInfo.CREATOR);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new LocationRequest(j23, timeout, minUpdateIntervalMillis, q23, expiration22, interval22, requestCode23, smallestDisplacement, bool23, start22, i19, i21, str13, bool22, source, initializer22);
      }
      case 11: {
        int end = Analytics.validateObjectHeader(parcel);
        List locations2 = LocationResult.D;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              locations2 = Analytics.createTypedList(parcel, header, Location.CREATOR);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new LocationResult(locations2);
      }
      case 12: {
        int end = Analytics.validateObjectHeader(parcel);
        ArrayList locations = null;
        boolean requestBoolean = false;
        boolean requestTrue = false;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              locations = Analytics.createTypedList(parcel, header, LocationRequest.CREATOR);
              break;
            case '\u0002':
              requestBoolean = Analytics.readBoolean(parcel, header);
              break;
            case '\u0003':
              requestTrue = Analytics.readBoolean(parcel, header);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new GeoRequestList(locations, requestBoolean, requestTrue);
      }
      case 13: {
        int end = Analytics.validateObjectHeader(parcel);
        String locationSettings = null;
        String locationSettings2 = null;
        LocationRecord locationSettings3 = null;
        String locationSettings4 = null;
        LocationRequestInfo locationSettings5 = null;
        LocationRequestInfo locationSettings6 = null;
        LocationRequestInfo locationSettings7 = null;
        boolean locationSettings8 = false;
        long update = 0L;
        long disgpsUpdate = 0L;
        long netUpdate = 0L;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char y = (char) header;
          if (y == '\u0002') {
            locationSettings = Analytics.createString(parcel, header);
          } else if (y == '\u0003') {
            locationSettings2 = Analytics.createString(parcel, header);
          } else if (y == '\u0004') {
            locationSettings3 = (LocationRecord) Analytics.createParcelable(
                parcel, header, LocationRecord.CREATOR);
          } else if (y == '\u0005') {
            update = Analytics.readLong(parcel, header);
          } else if (y == '\u0006') {
            locationSettings8 = Analytics.readBoolean(parcel, header);
          } else if (y == '\u0007') {
            locationSettings4 = Analytics.createString(parcel, header);
          } else if (y == '\b') {
            locationSettings5 = (LocationRequestInfo) Analytics.createParcelable(
                parcel, header, LocationRequestInfo.CREATOR);
          } else if (y == '\t') {
            disgpsUpdate = Analytics.readLong(parcel, header);
          } else if (y == '\n') {
            locationSettings6 = (LocationRequestInfo) Analytics.createParcelable(
                parcel, header, LocationRequestInfo.CREATOR);
          } else if (y == '\u000b') {
            netUpdate = Analytics.readLong(parcel, header);
          } else if (y == '\f') {
            locationSettings7 = (LocationRequestInfo) Analytics.createParcelable(
                parcel, header, LocationRequestInfo.CREATOR);
          } else {
            Analytics.skipUnknownField(parcel, header);
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new LocationSettings(locationSettings, locationSettings2, locationSettings3, update, locationSettings8, locationSettings4, locationSettings5, disgpsUpdate, locationSettings6, netUpdate, locationSettings7);
      }
      case 14: {
        int end = Analytics.validateObjectHeader(parcel);
        Bundle locationClientOptions2 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0002':
              locationClientOptions2 = Analytics.createBundle(parcel, header);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new ClientBundle(locationClientOptions2);
      }
      case 15: {
        int end = Analytics.validateObjectHeader(parcel);
        long updateTime = 0L;
        String locationRequest = null;
        ClientBundle locationRequest2 = null;
        String locationRequest3 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          char y = (char) header;
          if (y == '\u0002') {
            locationRequest = Analytics.createString(parcel, header);
          } else if (y == '\u0003') {
            locationRequest2 = (ClientBundle) Analytics.createParcelable(
                parcel, header, ClientBundle.CREATOR);
          } else if (y == '\u0004') {
            locationRequest3 = Analytics.createString(parcel, header);
          } else if (y == '\u0005') {
            updateTime = Analytics.readLong(parcel, header);
          } else {
            Analytics.skipUnknownField(parcel, header);
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new LocationRequestInfo(locationRequest, locationRequest2, locationRequest3, updateTime);
      }
      case 16: {
        int end = Analytics.validateObjectHeader(parcel);
        long timestamp = 0L;
        String deviceName = null;
        Long broadcastPitch = null;
        Float coarsePitch = null;
        String deviceAddress = null;
        String accuracy = null;
        Double finePitch = null;
        int requestCode = 0;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              requestCode = Analytics.readInt(parcel, header);
              break;
            case '\u0002':
              deviceName = Analytics.createString(parcel, header);
              break;
            case '\u0003':
              timestamp = Analytics.readLong(parcel, header);
              break;
            case '\u0004':
              int length = Analytics.readSize(parcel, header);
              if (length == 0) {
                broadcastPitch = null;
              } else {
                Analytics.checkSize(parcel, length, 8);
                broadcastPitch = parcel.readLong();
              }
              break;
            case '\u0005':
              length = Analytics.readSize(parcel, header);
              if (length == 0) {
                coarsePitch = null;
              } else {
                Analytics.checkSize(parcel, length, 4);
                coarsePitch = parcel.readFloat();
              }
              break;
            case '\u0006':
              deviceAddress = Analytics.createString(parcel, header);
              break;
            case '\u0007':
              accuracy = Analytics.createString(parcel, header);
              break;
            case '\b':
              length = Analytics.readSize(parcel, header);
              if (length == 0) {
                finePitch = null;
              } else {
                Analytics.checkSize(parcel, length, 8);
                finePitch = parcel.readDouble();
              }
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new LocationRecord(requestCode, deviceName, timestamp, broadcastPitch, coarsePitch, deviceAddress, accuracy, finePitch);
      }
      case 17: {
        int end = Analytics.validateObjectHeader(parcel);
        String forbiddenPkgs = "";
        long sourceThreshold = -2147483648L;
        long source21 = 0L;
        long timeout23 = 0L;
        long last = 0L;
        long last2 = 0L;
        long last3 = 0L;
        String sourceName21 = null;
        String sourceAddress2 = null;
        String sourceInfo = null;
        String tcpAddress2 = null;
        String tcpPort2 = null;
        String allowedAdvert2 = null;
        String vdisUlvHome = null;
        Boolean nsdVal = null;
        ArrayList<String> forbiddenPermissions2 = null;
        String forbiddenServicePermissions2 = null;
        boolean sleep = true;
        boolean heartbeat = false;
        int portInTerm = 0;
        boolean portOutTerm = true;
        boolean heartbeatOut = false;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0002':
              sourceName21 = Analytics.createString(parcel, header);
              break;
            case '\u0003':
              sourceAddress2 = Analytics.createString(parcel, header);
              break;
            case '\u0004':
              sourceInfo = Analytics.createString(parcel, header);
              break;
            case '\u0005':
              tcpAddress2 = Analytics.createString(parcel, header);
              break;
            case '\u0006':
              source21 = Analytics.readLong(parcel, header);
              break;
            case '\u0007':
              timeout23 = Analytics.readLong(parcel, header);
              break;
            case '\b':
              tcpPort2 = Analytics.createString(parcel, header);
              break;
            case '\t':
              sleep = Analytics.readBoolean(parcel, header);
              break;
            case '\n':
              heartbeat = Analytics.readBoolean(parcel, header);
              break;
            case '\u000b':
              sourceThreshold = Analytics.readLong(parcel, header);
              break;
            case '\f':
              allowedAdvert2 = Analytics.createString(parcel, header);
              break;
            case '\r':
              last = Analytics.readLong(parcel, header);
              break;
            case '\u000e':
              last2 = Analytics.readLong(parcel, header);
              break;
            case '\u000f':
              portInTerm = Analytics.readInt(parcel, header);
              break;
            case '\u0010':
              portOutTerm = Analytics.readBoolean(parcel, header);
              break;
            case '\u0012':
              heartbeatOut = Analytics.readBoolean(parcel, header);
              break;
            case '\u0013':
              vdisUlvHome = Analytics.createString(parcel, header);
              break;
            case '\u0015': {
              int length = Analytics.readSize(parcel, header);
              if (length == 0) {
                nsdVal = null;
              } else {
                Analytics.checkSize(parcel, length, 4);
                nsdVal = parcel.readInt() != 0;
              }
              break;
            }
            case '\u0016':
              last3 = Analytics.readLong(parcel, header);
              break;
            case '\u0017': {
              int length = Analytics.readSize(parcel, header);
              int position = parcel.dataPosition();
              if (length == 0) {
                forbiddenPermissions2 = null;
              } else {
                forbiddenPermissions2 = parcel.createStringArrayList();
                parcel.setDataPosition(position + length);
              }
              break;
            }
            case '\u0018':
              forbiddenServicePermissions2 = Analytics.createString(parcel, header);
              break;
            case '\u0019':
              forbiddenPkgs = Analytics.createString(parcel, header);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new TcpClientIdentity(sourceName21, sourceAddress2, sourceInfo, tcpAddress2, source21, timeout23, tcpPort2, sleep, heartbeat, sourceThreshold, allowedAdvert2, last, last2, portInTerm, portOutTerm, heartbeatOut, vdisUlvHome, nsdVal, last3, forbiddenPermissions2, forbiddenServicePermissions2,
            forbiddenPkgs);
      }
      case 18: {
        int end = Analytics.validateObjectHeader(parcel);
        Intent activityEvent2 = null;
        int i6 = 0;
        int i7 = 0;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              i6 = Analytics.readInt(parcel, header);
              break;
            case '\u0002':
              i7 = Analytics.readInt(parcel, header);
              break;
            case '\u0003':
              activityEvent2 = (Intent) Analytics.createParcelable(
                  parcel, header, Intent.CREATOR);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new ActivityEvent(i6, i7, activityEvent2);
      }
      case 19: {
        int end = Analytics.validateObjectHeader(parcel);
        ArrayList<String> activityList3 = null;
        String activityList2 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              int length = Analytics.readSize(parcel, header);
              int position = parcel.dataPosition();
              if (length == 0) {
                activityList3 = null;
              } else {
                activityList3 = parcel.createStringArrayList();
                parcel.setDataPosition(position + length);
              }
              break;
            case '\u0002':
              activityList2 = Analytics.createString(parcel, header);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new ActivityList(activityList3, activityList2);
      }
      case 20: {
        int end = Analytics.validateObjectHeader(parcel);
        int str21 = 0;
        ApiResult activityResult2 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              str21 = Analytics.readInt(parcel, header);
              break;
            case '\u0002':
              activityResult2 = (ApiResult) Analytics.createParcelable(
                  parcel, header, ApiResult.CREATOR);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new ActivityResult(str21, activityResult2);
      }
      case 21: {
        int end = Analytics.validateObjectHeader(parcel);
        int h21 = 0;
        ConnectionResult activityConnection2 = null;
        ConnectionInfo activityConnection = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0001':
              h21 = Analytics.readInt(parcel, header);
              break;
            case '\u0002':
              activityConnection2 = (ConnectionResult) Analytics.createParcelable(
                  parcel, header, ConnectionResult.CREATOR);
              break;
            case '\u0003':
              activityConnection = (ConnectionInfo) Analytics.createParcelable(
                  parcel, header, ConnectionInfo.CREATOR);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new ActivityConnection(h21, activityConnection2, activityConnection);
      }
      case 22:
        return new AuthToken(parcel);
      case 23:
        return new SignInRecord(parcel);
      case 24: {
        com.google.android.material.datepicker.n_2 start4 = (com.google.android.material.datepicker.n_2) parcel.readParcelable(com.google.android.material.datepicker.n_2.class.getClassLoader());
        com.google.android.material.datepicker.n_2 end4 = (com.google.android.material.datepicker.n_2) parcel.readParcelable(com.google.android.material.datepicker.n_2.class.getClassLoader());
        com.google.android.material.datepicker.n_2 month4 = (com.google.android.material.datepicker.n_2) parcel.readParcelable(com.google.android.material.datepicker.n_2.class.getClassLoader());
        com.google.android.material.datepicker.b_2 rules4 = (com.google.android.material.datepicker.b_2) parcel.readParcelable(com.google.android.material.datepicker.b_2.class.getClassLoader());
        int firstDayOfWeek4 = parcel.readInt();
        return new com.google.android.material.datepicker.c_2(start4, end4, rules4, month4, firstDayOfWeek4);
      }
      case 25:
        return new com.google.android.material.datepicker.d_2(parcel.readLong());
      case 26:
        return com.google.android.material.datepicker.n_2.a(parcel.readInt(), parcel.readInt());
      case 27:
        return new com.google.android.material.timepicker.g_2(parcel);
      case 28: {
        int end = Analytics.validateObjectHeader(parcel);
        Bundle payload2 = null;
        while (parcel.dataPosition() < end) {
          int header = parcel.readInt();
          switch ((char) header) {
            case '\u0002':
              payload2 = Analytics.createBundle(parcel, header);
              break;
            default:
              Analytics.skipUnknownField(parcel, header);
              break;
          }
        }
        Analytics.ensureAtEnd(parcel, end);
        return new com.google.firebase.messaging.m_2(payload2);
      }
      default:
        return new MiscParcel(parcel);
    }
  }

  @Override
  public final Object[] newArray(int size) {
    switch (type) {
      case 0:
        return new InternalLocationRequest[size];
      case 1:
        return new LocationUpdateData[size];
      case 2:
        return new CallerInfo[size];
      case 3:
        return new StatusResult[size];
      case 4:
        return new GeoStatus[size];
      case 5:
        return new GeoFlags[size];
      case 6:
        return new GeoWindow[size];
      case 7:
        return new GeoRequest[size];
      case 8:
        return new GeoFence[size];
      case 9:
        return new LocationAvailability[size];
      case 10:
        return new LocationRequest[size];
      case 11:
        return new LocationResult[size];
      case 12:
        return new GeoRequestList[size];
      case 13:
        return new LocationSettings[size];
      case 14:
        return new ClientBundle[size];
      case 15:
        return new LocationRequestInfo[size];
      case 16:
        return new LocationRecord[size];
      case 17:
        return new TcpClientIdentity[size];
      case 18:
        return new ActivityEvent[size];
      case 19:
        return new ActivityList[size];
      case 20:
        return new ActivityResult[size];
      case 21:
        return new ActivityConnection[size];
      case 22:
        return new AuthToken[size];
      case 23:
        return new SignInRecord[size];
      case 24:
        return new com.google.android.material.datepicker.c_2[size];
      case 25:
        return new com.google.android.material.datepicker.d_2[size];
      case 26:
        return new com.google.android.material.datepicker.n_2[size];
      case 27:
        return new com.google.android.material.timepicker.g_2[size];
      case 28:
        return new com.google.firebase.messaging.m_2[size];
      default:
        return new MiscParcel[size];
    }
  }
}
