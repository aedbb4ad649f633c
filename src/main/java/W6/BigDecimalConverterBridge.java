package W6;

import java.util.Locale;

import org.apache.commons.beanutils.converters.BigDecimalConverter;

/**
 * Bridge for commons-beanutils' BigDecimalConverter (final there): r is the locale, q whether the
 * locale format is used, a converts a value to the given type.
 */
public final class BigDecimalConverterBridge {

  public Locale r;

  public boolean q;

  public BigDecimalConverterBridge(int mode) {
  }

  public <T> T a(Class<T> type, Object value) {
    BigDecimalConverter converter = new BigDecimalConverter();
    converter.setLocale(r);
    converter.setUseLocaleFormat(q);
    return converter.convert(type, value);
  }
}
