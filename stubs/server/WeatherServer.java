/*
 * Answers weather requests from a fixed city table instead of live data. handle reads
 * weather-cities.csv afresh on every request through cities(), which splits each line on
 * semicolons into a City. It then picks a reply by the end of the path, or by the CURRENT, HOURLY
 * and DAILY patterns with the key looked up by find. location, current, hourly and daily build
 * Gson trees, and value and unit wrap each number as Metric and Imperial records rounded to one
 * decimal. A path that matches nothing, an unknown key, or a geoposition query without exactly two
 * comma-separated parts gets a 404 with a ServiceError body.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.Normalizer;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Local replacement for the weather API host that WeatherManager calls (setting weather_server_url,
 * port 8323). It answers the five requests the program makes, computed from the cities in
 * data/weather-cities.csv, with all times relative to now:
 * <ul>
 * <li>locations/v1/cities/geoposition/search?q=lat,lon: the nearest city;</li>
 * <li>locations/v1/cities/search?q=text: the cities whose name contains the text (accents and case
 * ignored), as an array;</li>
 * <li>currentconditions/v1/KEY.json: a one-element array with the conditions now;</li>
 * <li>forecasts/v1/hourly/24hour/KEY.json: the next 24 full hours;</li>
 * <li>forecasts/v1/daily/10day/KEY.json: {"DailyForecasts": ten days from today}.</li>
 * </ul>
 * Each record carries metric and imperial values (Metric/Imperial pairs); the forecasts give
 * Celsius with metric=true, Fahrenheit otherwise. The apikey and language parameters are accepted
 * as they come and not checked.
 */
public final class WeatherServer {
    public static final int PORT = 8323;

    private static final Pattern CURRENT = Pattern.compile("/currentconditions/v1/([^/]+)\\.json");
    private static final Pattern HOURLY = Pattern.compile("/forecasts/v1/hourly/24hour/([^/]+)\\.json");
    private static final Pattern DAILY = Pattern.compile("/forecasts/v1/daily/10day/([^/]+)\\.json");

    private WeatherServer() {}

    public static void start() throws IOException {
        LocalServer.start(PORT, WeatherServer::handle);
    }

    /** One city of the data file and its weather now. */
    static final class City {
        String key, name, countryId, country, zone, text, tendency, direction;
        double lat, lon, temp, swing, wind, pressure, visibility, precipitation;
        int icon, humidity, windDegrees, uv, cloud;

        City(String[] f) {
            key = f[0]; name = f[1]; countryId = f[2]; country = f[3];
            lat = Double.parseDouble(f[4]); lon = Double.parseDouble(f[5]); zone = f[6];
            icon = Integer.parseInt(f[7]); text = f[8];
            temp = Double.parseDouble(f[9]); swing = Double.parseDouble(f[10]);
            humidity = Integer.parseInt(f[11]);
            wind = Double.parseDouble(f[12]); windDegrees = Integer.parseInt(f[13]); direction = f[14];
            pressure = Double.parseDouble(f[15]); tendency = f[16];
            uv = Integer.parseInt(f[17]); cloud = Integer.parseInt(f[18]);
            visibility = Double.parseDouble(f[19]); precipitation = Double.parseDouble(f[20]);
        }
    }

    static List<City> cities() throws IOException {
        List<City> cities = new ArrayList<>();
        for (String line : LocalServer.readData("weather-cities.csv").split("\n")) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                cities.add(new City(line.trim().split(";")));
            }
        }
        return cities;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        List<City> cities = cities();
        String body = null;
        if (path.endsWith("/locations/v1/cities/geoposition/search")) {
            String[] latLon = String.valueOf(LocalServer.param(exchange, "q")).split(",");
            if (latLon.length == 2) {
                double lat = Double.parseDouble(latLon[0].trim());
                double lon = Double.parseDouble(latLon[1].trim());
                City nearest = null;
                for (City city : cities) {
                    if (nearest == null || distance(city, lat, lon) < distance(nearest, lat, lon)) {
                        nearest = city;
                    }
                }
                body = location(nearest).toString();
            }
        } else if (path.endsWith("/locations/v1/cities/search")) {
            String q = searchKey(String.valueOf(LocalServer.param(exchange, "q")));
            JsonArray found = new JsonArray();
            for (City city : cities) {
                if (!q.isEmpty() && searchKey(city.name).contains(q)) {
                    found.add(location(city));
                }
            }
            body = found.toString();
        } else {
            boolean metric = !"false".equals(LocalServer.param(exchange, "metric"));
            Matcher m;
            if ((m = CURRENT.matcher(path)).find() && find(cities, m.group(1)) != null) {
                JsonArray array = new JsonArray();
                array.add(current(find(cities, m.group(1))));
                body = array.toString();
            } else if ((m = HOURLY.matcher(path)).find() && find(cities, m.group(1)) != null) {
                body = hourly(find(cities, m.group(1)), metric).toString();
            } else if ((m = DAILY.matcher(path)).find() && find(cities, m.group(1)) != null) {
                body = daily(find(cities, m.group(1)), metric).toString();
            }
        }
        if (body == null) {
            LocalServer.reply(exchange, 404, "application/json",
                    "{\"Code\":\"ServiceError\",\"Message\":\"Not found\"}".getBytes("UTF-8"));
        } else {
            LocalServer.reply(exchange, "application/json", body);
        }
    }

    static City find(List<City> cities, String key) {
        for (City city : cities) {
            if (city.key.equals(key)) return city;
        }
        return null;
    }

    static double distance(City city, double lat, double lon) {
        double dLon = (city.lon - lon) * Math.cos(Math.toRadians((city.lat + lat) / 2));
        return Math.hypot(city.lat - lat, dLon);
    }

    static String searchKey(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT).trim();
    }

    static JsonObject location(City city) {
        ZoneId zone = ZoneId.of(city.zone);
        ZonedDateTime now = ZonedDateTime.now(zone);
        JsonObject o = new JsonObject();
        o.addProperty("Version", 1);
        o.addProperty("Key", city.key);
        o.addProperty("Type", "City");
        o.addProperty("Rank", 10);
        o.addProperty("LocalizedName", city.name);
        o.addProperty("EnglishName", city.name);
        JsonObject parent = new JsonObject();
        parent.addProperty("Key", city.key);
        parent.addProperty("LocalizedName", city.name);
        parent.addProperty("EnglishName", city.name);
        o.add("ParentCity", parent);
        JsonObject country = new JsonObject();
        country.addProperty("ID", city.countryId);
        country.addProperty("LocalizedName", city.country);
        country.addProperty("EnglishName", city.country);
        o.add("Country", country);
        JsonObject geo = new JsonObject();
        geo.addProperty("Latitude", city.lat);
        geo.addProperty("Longitude", city.lon);
        geo.add("Elevation", value(0, "m", 5, 0, "ft", 0, null));
        o.add("GeoPosition", geo);
        JsonObject tz = new JsonObject();
        tz.addProperty("Code", zone.getDisplayName(TextStyle.SHORT, Locale.US));
        tz.addProperty("Name", city.zone);
        tz.addProperty("GmtOffset", now.getOffset().getTotalSeconds() / 3600.0);
        tz.addProperty("IsDaylightSaving", zone.getRules().isDaylightSavings(now.toInstant()));
        o.add("TimeZone", tz);
        return o;
    }

    static boolean isDay(ZonedDateTime time) {
        return time.getHour() >= 6 && time.getHour() < 19;
    }

    /** The night code for a day code where one exists (clear sky, clouds, showers, storms, snow). */
    static int iconAt(int dayIcon, boolean day) {
        if (day) return dayIcon;
        if (dayIcon >= 1 && dayIcon <= 6) return dayIcon + 32;
        switch (dayIcon) {
            case 13: return 40;
            case 14: return 39;
            case 16: return 42;
            case 17: return 41;
            case 20: case 21: return 43;
            case 23: return 44;
            default: return dayIcon;
        }
    }

    /** The temperature at a local hour: the city's mean, highest at 15:00, lowest at 3:00. */
    static double tempAt(City city, ZonedDateTime time) {
        // A real weather service reports forecast temperatures, but this stub takes each hour's
        // value from a cosine around the file's mean. With temp 20 and swing 10 it gives 25 at
        // 15:00, 15 at 3:00, and 20 at 9:00 and 21:00.
        return city.temp + city.swing / 2 * Math.cos(2 * Math.PI * (time.getHour() - 15) / 24.0);
    }

    static JsonObject current(City city) {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(city.zone));
        boolean day = isDay(now);
        // The feel-like temperature and dew point are derived from the file's temperature, wind
        // and humidity rather than observed. With 20 °C, wind 10 and humidity 50, the feel-like
        // value is 19. The dew point follows the Magnus formula, so 20 °C at 50 % humidity gives
        // about 9.3 °C.
        double realFeel = city.temp - city.wind / 10 + (city.humidity - 50) / 25.0;
        double gamma = Math.log(city.humidity / 100.0) + 17.62 * city.temp / (243.12 + city.temp);
        double dewPoint = 243.12 * gamma / (17.62 - gamma);
        int uv = day ? city.uv : 0;

        JsonObject o = new JsonObject();
        o.addProperty("LocalObservationDateTime", now.truncatedTo(ChronoUnit.SECONDS).toOffsetDateTime().toString());
        o.addProperty("EpochTime", now.toEpochSecond());
        o.addProperty("WeatherText", city.text);
        o.addProperty("WeatherIcon", iconAt(city.icon, day));
        o.addProperty("IsDayTime", day);
        o.add("Temperature", temperature(city.temp, null));
        o.add("RealFeelTemperature", temperature(realFeel, feeling(realFeel)));
        o.add("DewPoint", temperature(dewPoint, null));
        o.addProperty("RelativeHumidity", city.humidity);
        o.addProperty("IndoorRelativeHumidity", city.humidity);
        JsonObject wind = new JsonObject();
        JsonObject direction = new JsonObject();
        direction.addProperty("Degrees", city.windDegrees);
        direction.addProperty("Localized", city.direction);
        direction.addProperty("English", city.direction);
        wind.add("Direction", direction);
        wind.add("Speed", value(city.wind, "km/h", 7, city.wind * 0.621371, "mi/h", 9, null));
        o.add("Wind", wind);
        o.addProperty("UVIndex", uv);
        o.addProperty("UVIndexText", uv <= 2 ? "Low" : uv <= 5 ? "Moderate" : uv <= 7 ? "High" : uv <= 10 ? "Very High" : "Extreme");
        o.add("Visibility", value(city.visibility, "km", 6, city.visibility * 0.621371, "mi", 2, null));
        o.addProperty("CloudCover", city.cloud);
        o.add("Pressure", value(city.pressure, "mb", 14, city.pressure * 0.02953, "inHg", 12, null));
        JsonObject tendency = new JsonObject();
        tendency.addProperty("LocalizedText", "F".equals(city.tendency) ? "Falling" : "R".equals(city.tendency) ? "Rising" : "Steady");
        tendency.addProperty("Code", city.tendency);
        o.add("PressureTendency", tendency);
        JsonObject precipitation = new JsonObject();
        precipitation.add("Past24Hours", value(city.precipitation, "mm", 3, city.precipitation / 25.4, "in", 1, null));
        o.add("PrecipitationSummary", precipitation);
        JsonObject range = new JsonObject();
        range.add("Minimum", temperature(city.temp - city.swing / 2, null));
        range.add("Maximum", temperature(city.temp + city.swing / 2, null));
        JsonObject summary = new JsonObject();
        summary.add("Past24HourRange", range);
        o.add("TemperatureSummary", summary);
        return o;
    }

    static JsonArray hourly(City city, boolean metric) {
        JsonArray hours = new JsonArray();
        ZonedDateTime hour = ZonedDateTime.now(ZoneId.of(city.zone)).truncatedTo(ChronoUnit.HOURS);
        for (int i = 1; i <= 24; i++) {
            ZonedDateTime time = hour.plusHours(i);
            JsonObject o = new JsonObject();
            o.addProperty("DateTime", time.toOffsetDateTime().toString());
            o.addProperty("EpochDateTime", time.toEpochSecond());
            o.addProperty("WeatherIcon", iconAt(city.icon, isDay(time)));
            o.addProperty("IconPhrase", city.text);
            o.addProperty("IsDaylight", isDay(time));
            o.add("Temperature", unit(tempAt(city, time), metric));
            hours.add(o);
        }
        return hours;
    }

    static JsonObject daily(City city, boolean metric) {
        JsonArray days = new JsonArray();
        ZonedDateTime today = ZonedDateTime.now(ZoneId.of(city.zone)).truncatedTo(ChronoUnit.DAYS).plusHours(7);
        for (int d = 0; d < 10; d++) {
            ZonedDateTime date = today.plusDays(d);
            // the days drift a little around the city's mean, the same for each request
            double drift = Math.round(20 * Math.sin(d * 1.3 + Integer.parseInt(city.key))) / 10.0;
            JsonObject temperature = new JsonObject();
            temperature.add("Minimum", unit(city.temp - city.swing / 2 + drift, metric));
            temperature.add("Maximum", unit(city.temp + city.swing / 2 + drift, metric));
            JsonObject dayPart = new JsonObject();
            dayPart.addProperty("Icon", city.icon);
            dayPart.addProperty("IconPhrase", city.text);
            JsonObject nightPart = new JsonObject();
            nightPart.addProperty("Icon", iconAt(city.icon, false));
            nightPart.addProperty("IconPhrase", city.text);
            JsonObject o = new JsonObject();
            o.addProperty("Date", date.toOffsetDateTime().toString());
            o.addProperty("EpochDate", date.toEpochSecond());
            o.add("Temperature", temperature);
            o.add("Day", dayPart);
            o.add("Night", nightPart);
            days.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("DailyForecasts", days);
        return o;
    }

    static String feeling(double celsius) {
        return celsius <= 0 ? "Very Cold" : celsius < 10 ? "Chilly" : celsius < 18 ? "Cool"
                : celsius < 24 ? "Pleasant" : celsius < 30 ? "Warm" : "Hot";
    }

    static JsonObject temperature(double celsius, String phrase) {
        return value(celsius, "C", 17, Math.round(celsius * 1.8 + 32), "F", 18, phrase);
    }

    static JsonObject value(double metric, String metricUnit, int metricType,
                            double imperial, String imperialUnit, int imperialType, String phrase) {
        JsonObject o = new JsonObject();
        o.add("Metric", unit(metric, metricUnit, metricType, phrase));
        o.add("Imperial", unit(imperial, imperialUnit, imperialType, phrase));
        return o;
    }

    static JsonObject unit(double celsius, boolean metric) {
        return metric ? unit(celsius, "C", 17, null) : unit(Math.round(celsius * 1.8 + 32), "F", 18, null);
    }

    static JsonObject unit(double value, String unit, int type, String phrase) {
        JsonObject o = new JsonObject();
        o.addProperty("Value", Math.round(value * 10) / 10.0);
        o.addProperty("Unit", unit);
        o.addProperty("UnitType", type);
        if (phrase != null) o.addProperty("Phrase", phrase);
        return o;
    }
}
