// Stand-in for AppMetrica's YandexMetricaConfig (com.yandex.metrica): the analytics service's
// servers can't be had here, so this only holds the API key that App hands to YandexMetrica.
package com.yandex.metrica

class YandexMetricaConfig private constructor(private val apiKey: String) {

    class Builder(private val apiKey: String) {
        fun build() = YandexMetricaConfig(apiKey)
    }

    companion object {
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}
