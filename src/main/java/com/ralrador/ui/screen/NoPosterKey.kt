package com.ralrador.ui.screen

import com.ralrador.data.local.entity.Publication

/** Keys for no-poster publications, prefixed with "noposter_". */
internal val NoPosterKey: (Publication) -> String = { "noposter_${it.urlMd5}" }
