// Stand-in for AppMetrica's YandexMetricaConfig (com.yandex.metrica): the analytics service's
// servers can't be had here, so the config App hands to YandexMetrica holds nothing.
package com.yandex.metrica

class YandexMetricaConfig private constructor() {

    /**
     * The key is dropped here; AppMetrica's config carries it to activation.
     */
    class Builder(apiKey: String) {
        fun build() = YandexMetricaConfig()
    }

    companion object {
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}
