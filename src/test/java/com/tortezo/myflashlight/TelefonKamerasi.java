package com.tortezo.myflashlight;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's camera as a phone has it: every getParameters() hands back a fresh copy of what was
 * last set, where Robolectric's own ShadowCamera hands back one shared object.
 */
@Implements(Camera.class)
public class TelefonKamerasi extends ShadowCamera {
    @RealObject
    Camera camera;
    private String ayarlar;

    @Implementation
    protected synchronized Camera.Parameters getParameters() {
        Camera.Parameters kopya = ReflectionHelpers.callConstructor(Camera.Parameters.class, ClassParameter.from(Camera.class, camera));
        kopya.unflatten(ayarlar != null ? ayarlar : super.getParameters().flatten());
        return kopya;
    }

    @Implementation
    protected synchronized void setParameters(Camera.Parameters parameters) {
        ayarlar = parameters.flatten();
    }
}
