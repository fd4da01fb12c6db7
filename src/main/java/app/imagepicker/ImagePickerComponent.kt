/*
 * Combines PremiumAdListener, BannerView and HelpView into one type with no extra members.
 */
package app.imagepicker

import app.ads.BannerView
import app.ads.PremiumAdListener
import app.startup.HelpView

interface ImagePickerComponent : PremiumAdListener, BannerView, HelpView
