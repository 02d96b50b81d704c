/*
 * Pulls the X509TrustManager out of a socket factory by reflection. It reads the factory's
 * sslParameters field, then that object's x509TrustManager field, and falls back to its
 * trustManager field. Factory support is decided by an instance check against factoryClass.
 */
package app.tls

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class SslParametersPlatform (
        sslSocketFactoryClass: Class<*>?,
        val factoryClass: Class<*>,
        val parametersClass: Class<*>
        ): ReflectivePlatform(sslSocketFactoryClass){

    override fun getTrustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? {
        val sslParameters = ReflectionUtil.readFieldOrNull(sslSocketFactory, parametersClass, "sslParameters")
        // Throws NullPointerException when the sslParameters lookup yields null.
        sslParameters!!
        val x509TrustManager =ReflectionUtil. readFieldOrNull(sslParameters, X509TrustManager::class.java, "x509TrustManager")
        return if (x509TrustManager != null) {
            x509TrustManager as X509TrustManager
        } else {
            ReflectionUtil.readFieldOrNull(sslParameters, X509TrustManager::class.java, "trustManager") as X509TrustManager?
        }
    }

    override fun isFactorySupported(sslSocketFactory: SSLSocketFactory): Boolean {
        return factoryClass.isInstance(sslSocketFactory)
    }
}
